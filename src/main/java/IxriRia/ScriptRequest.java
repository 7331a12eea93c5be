package IxriRia;

import java.util.Hashtable;

/** A call of a script by name, with its inputs. */
class ScriptRequest {
	/**
	 * The list is shared with the caller, not copied.
	 */
	final ParameterList parameters;
	final String script;

	ScriptRequest(Object session, Object target, ParameterList parameters, int flags, String script, int version,
			OperationType operation, Hashtable properties) {
		this.parameters = parameters;
		this.script = script;
	}
}
