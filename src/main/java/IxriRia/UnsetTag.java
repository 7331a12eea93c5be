/*
 * Script tag that removes an item or one of its attributes, and can declare a namespace on the
 * target item. The constructor turns the item, attr and ns attributes into expressions and rejects
 * any other attribute. execute wraps apply in the context's enter and leave and reports errors
 * before rethrowing them. apply evaluates the expressions against the context on each run.
 */
package IxriRia;

import java.util.Enumeration;

public class UnsetTag implements ScriptTag {
	static final TagNames UNSET = new TagNames(
			"unset",
			"rsb:unset",
			"api:unset",
			"arc:unset"
	);

	private String name = null;
	private AttributeExpression itemPath;
	private AttributeExpression attrPath;
	private AttributeExpression nsPath;
	private ScriptNode source;

	public UnsetTag(ScriptNode source) throws TagException {
		this.source = source;
		name = UNSET.nameOf(source);
		for (Enumeration<TagAttribute> keys = this.source.attributes.elements();
				keys.hasMoreElements();) {
			TagAttribute current = keys
					.nextElement();
			
			String key = current.getName();
			String value = current.getValue();
			// Attribute names match case-insensitively; an unknown one fails construction with the
			// tag's name.
			if (key.equalsIgnoreCase("item")) {
				itemPath = new AttributeExpression(value, this.source);
			} else if (key.equalsIgnoreCase("attr")) {
				attrPath = new AttributeExpression(value, this.source);
			} else if (key.equalsIgnoreCase("ns")) {
				nsPath = new AttributeExpression(value, this.source);
			} else {
				throw new TagException(
						getName(),
						"Unknown attribute \""
								+ key
								+ "\".",
						this.source
					);
			}
		}
	}
	
 	@Override
	public void execute(ScriptContext nav) throws ScriptException {
		// The line is set before enter, and leave runs in finally even when apply fails.
		nav.setLine(source.line);
		nav.enter(this);
		try {
			apply(this, nav);
		} catch (ScriptException e) {
			nav.onError(this, e);
			throw e;
		} finally {
			nav.leave(this);
		}
	}
 	
	public static void apply(
			UnsetTag tag,
			ScriptContext nav
	) throws ScriptException {
		ScriptItem di = null;
		String attrName = null;

		if (tag.itemPath != null) {
			di = nav.getItem(tag.itemPath.evaluate(nav));
		} else {
			di = nav.getCurrentItem();
		}

		if (tag.attrPath != null) {
			attrName = tag.attrPath.evaluate(nav);
			int pos;
			// A dotted attr changes the target: "row.id" removes attribute id from item row,
			// splitting at the first dot only.
			if ((pos = attrName.indexOf('.')) != -1) {
				String itemName = attrName.substring(0, pos);
				attrName = attrName.substring(pos + 1);
				di = nav.getItem(itemName);
			}
		}

		if (tag.nsPath != null) {
			XmlNamespaceDeclaration decl = new XmlNamespaceDeclaration(
					tag.nsPath.evaluate(nav)
			);

			// An unparsable declaration fails even when no target item exists.
			if (decl.declaration == null) {
				throw new TagException(
						tag.getName(),
						"Invalid namespace declaration: "
								+ tag.nsPath.evaluate(nav),
						tag.source
					);
			} else if (di != null) {
				di.declareNamespace(decl.prefix, decl.uri);
			}
		}

		if (di != null) {
			// attr removes just that attribute; otherwise the item itself is removed, and only
			// when item names it.
			if (attrName != null) {
				di.removeAttribute(attrName);
			} else {
				if (tag.itemPath != null) {
					// Names starting with an underscore, such as _x, cannot be removed; itemPath
					// is evaluated again for each use.
					if (tag.itemPath
							.evaluate(nav).startsWith("_")
					) {
						throw new TagException(
								tag.getName(),
								"You cannot delete an item whose name "
										+ "start with _ :"
										+ tag.itemPath
												.evaluate(nav),
								tag.source
						);
					} else {
						nav.removeItem(tag.itemPath.evaluate(nav));
					}
				}
			}
		}
	}

	public String getName() {
		return name;
	}
}
