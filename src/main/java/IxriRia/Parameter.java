package IxriRia;

/** A named text input of a script. */
class Parameter {
	final String name;
	final String value;

	Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
