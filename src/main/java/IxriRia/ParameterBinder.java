package IxriRia;

/** Finds the value bound to a parameter marker. */
final class ParameterBinder {
	private ParameterBinder() {
	}

	/** The marker's binding; null when the set is null or has nothing at the marker's place. */
	static ParameterBinding findBinding(ParameterSet params, ValueNode marker) {
		return params == null ? null : params.get(marker.index);
	}

	/** Gives each marker the value bound to its place; NULL where none is. */
	static void bind(ItemList<ValueNode> markers, ParameterSet params) {
		for (ValueNode marker : markers) {
			ParameterBinding binding = findBinding(params, marker);
			marker.value = binding == null ? null : binding.getValue();
		}
	}
}
