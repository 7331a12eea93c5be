package IxriRia;

import java.util.List;

/**
 * A rule that rewrites or checks a parsed statement before it runs. The runner, applyAll, applies
 * each rule that fits the statement; a rule records its errors in the list it is given. A rule
 * overrides apply (or visitStatement) and isApplicable (or appliesTo).
 */
abstract class RewriteRule {
	protected final RewriteRuleType type;
	protected final SqlSource source;
	protected final List<Exception> errors;
	protected final SqlSource context;
	protected final List<Exception> exceptions;

	protected RewriteRule(RewriteRuleType type, SqlSource source, List<Exception> errors) {
		this.type = type;
		this.source = source;
		this.errors = errors;
		// context and exceptions are the same objects as source and errors, not copies.
		this.context = source;
		this.exceptions = errors;
	}

	protected void apply(SqlStatement node) {
		visitStatement(node);
	}

	protected void visitStatement(SqlStatement node) {
	}

	/**
	 * The default chain is matchesStatement, isApplicable, appliesTo, defaultAppliesTo, then
	 * isTargetNode, so by default only SELECT statements match; overriding any link changes the
	 * decision.
	 */
	protected boolean isApplicable(SqlStatement node) {
		return appliesTo(node);
	}

	protected boolean appliesTo(SqlStatement node) {
		return defaultAppliesTo(node);
	}

	protected boolean matchesStatement(SqlStatement node) {
		return isApplicable(node);
	}

	protected boolean defaultAppliesTo(SqlStatement node) {
		return isTargetNode(node);
	}

	/** The rules rewrite SELECT statements. */
	boolean isTargetNode(SqlStatement node) {
		return node instanceof SelectStatement;
	}

	/** Applies each rule that fits the statement, in order; the first error recorded is thrown. */
	static void applyAll(SqlStatement node, List<Exception> errors, RewriteRule... rules) throws Exception {
		// Every fitting rule runs, even after an earlier one recorded an error.
		for (RewriteRule rule : rules) {
			if (rule.matchesStatement(node)) {
				rule.apply(node);
			}
		}
		// errors must be the list the rules were given, or their errors are never thrown; the list
		// is not cleared.
		if (!errors.isEmpty()) {
			throw errors.get(0);
		}
	}
}
