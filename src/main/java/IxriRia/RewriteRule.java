package IxriRia;

import java.util.List;

/**
 * A rule that rewrites a parsed statement before it runs. The runner, applyAll, applies each rule
 * that fits the statement; a rule records its errors in the list it is given.
 */
abstract class RewriteRule {
	protected final RewriteRuleType type;
	protected final SqlSource source;
	protected final List<Exception> errors;

	protected RewriteRule(RewriteRuleType type, SqlSource source, List<Exception> errors) {
		this.type = type;
		this.source = source;
		this.errors = errors;
	}

	protected abstract void apply(SqlStatement node);

	protected abstract boolean isApplicable(SqlStatement node);

	/** The rules rewrite SELECT statements. */
	boolean isTargetNode(SqlStatement node) {
		return node instanceof SelectStatement;
	}

	/** Applies each rule that fits the statement, in order; the first error recorded is thrown. */
	static void applyAll(SqlStatement node, List<Exception> errors, RewriteRule... rules) throws Exception {
		for (RewriteRule rule : rules) {
			if (rule.isApplicable(node)) {
				rule.apply(node);
			}
		}
		if (!errors.isEmpty()) {
			throw errors.get(0);
		}
	}
}
