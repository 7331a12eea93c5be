package IxriRia;

/** Finds the value bound to a parameter marker. */
final class ParameterBinder {
	private ParameterBinder() {
	}

	/** The marker's binding; null when the set is null or has nothing at the marker's place. */
	static ParameterBinding findBinding(ParameterSet params, ValueNode marker) {
		return params == null ? null : params.get(marker.index);
	}
}
