package IxriRia;

/**
 * The base of the check tags: when test is true the tag's children run. The default test
 * (operator "hasvalue") is true when the item (itemSpec, else the current one) has a non-empty
 * attribute attrSpec.
 */
abstract class CheckTagBase implements ScriptTag {
	ScriptNode node;
	String expected;
	String action;
	String operator;
	AttributeExpression attrSpec;
	AttributeExpression itemSpec;

	protected abstract boolean test(ScriptContext context) throws ScriptException;

	public abstract String getName();

	@Override
	public void execute(ScriptContext context) throws ScriptException {
		// Children run only when test is true.
		if (test(context)) {
			node.executeChildren(context);
		}
	}

	static boolean evaluateDefault(CheckTagBase tag, ScriptContext context) throws ScriptException {
		// When the item lookup gives null, the test is false rather than throwing.
		ScriptItem item = tag.itemSpec == null ? context.getCurrentItem() : context.getItem(tag.itemSpec.evaluate(context));
		// attrSpec must be set; it is evaluated on each call.
		return item != null && !PlatformUtil.isNullOrEmpty(item.getAttribute(tag.attrSpec.evaluate(context)));
	}
}
