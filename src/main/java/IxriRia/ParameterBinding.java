package IxriRia;

/** The value bound to one parameter marker. */
class ParameterBinding {
	private Object value;

	ParameterBinding(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return this.value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
