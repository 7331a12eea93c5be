/*
 * Builds a check tag from a script node, accepting the attributes attr, item, action and value and
 * requiring exactly one of attr or value. At run time test hands off to evaluateCondition. That
 * method either falls back to the base class's default check when no value expression was given,
 * or evaluates the value expression as a boolean. The constructor fills the inherited node,
 * attrSpec, itemSpec, action and operator fields before any test can run.
 */
package IxriRia;

import java.util.Enumeration;

/**
 * This tag implements the &lt;*:check&gt; RSB tag types.
 */
public class ConditionTag extends CheckTagBase {

	// tag names handled by this tag.
	static final TagNames NAMES = new TagNames(

	"check", "rsb:check", "api:check", "arc:check"

	);

	private String tagName = null;

    private AttributeExpression valueSpec = null;

	public ConditionTag(ScriptNode node) throws TagException {
		super();
		this.node = node;
		// tagName comes from the node through NAMES and is used in every exception message this
		// constructor throws.
		tagName = NAMES.nameOf(node);

        expected = null;

        // Obtain attributes.
        for (Enumeration e = this.node.attributes.elements(); e.hasMoreElements();) {
            TagAttribute r = (TagAttribute) e.nextElement();
            String name = r.getName();
            String  value = r.getValue();
            if (name.equalsIgnoreCase("attr")) {
                attrSpec = new AttributeExpression(value, this.node);
            } else if (name.equalsIgnoreCase("item")) {
                itemSpec = new AttributeExpression(value, this.node);
            } else if (name.equalsIgnoreCase("action")) {
                action = value;
            } else if (name.equalsIgnoreCase("value")) {
                valueSpec = new AttributeExpression(value, this.node);
            } else {
                // Attribute names match case-insensitively, and any other attribute aborts
                // construction, so a new attribute needs its own branch here.
                throw new TagException(tagName,"Unknown attribute " +
                                                     name + ".", this.node);
            }
        }

        // The operator is always hasvalue, since no attribute sets it.
        operator = "hasvalue";
        // Together with the next check this requires exactly one of attr or value: giving neither
        // fails here, and giving both fails below.
        if (attrSpec == null && valueSpec == null) {
            throw new TagException(tagName,"Attribute 'attr' or 'value' " +
                                                 "must be specified for "+tagName+".", this.node);
        }
        if ((valueSpec != null) && (attrSpec != null)) {
            throw new TagException(tagName,"If 'value' is specified 'attr' may not be specfied in "+tagName+".", this.node);
        }
	}

    @Override
    protected boolean test(ScriptContext context) throws ScriptException {
        return evaluateCondition(this, context);
    }

    /**
     * Evaluates the 'value' expression if given, otherwise the default check.
     */
    public static boolean evaluateCondition(ConditionTag ct, ScriptContext context) throws ScriptException {
        if (ct.valueSpec == null) {

            return CheckTagBase.evaluateDefault(ct, context);

        } else {

            // Get value.
            String value = ct.valueSpec.evaluate(context);

            // Only null, empty text or a case-insensitive "false" yield false; any other text,
            // such as "0" or "no", counts as true.
            if ((value == null) || value.equals("")) {
                return false;
            }
            else if (value.equalsIgnoreCase("false")) {
                return false;
            }
            else {
                return true;
            }
        }
    }

    // return the tag name.
	@Override
	public String getName() { return tagName; }

}
