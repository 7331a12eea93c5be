package IxriRia;

import java.util.ArrayList;

/** The inputs of a script. */
@SuppressWarnings("serial")
class ParameterList extends ArrayList<Parameter> {
	/** Adds the named text value (ParamBuilder's map of strings). */
	public void set(String name, String value) {
		add(new Parameter(name, value));
	}
}
