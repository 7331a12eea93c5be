package IxriRia;

/** One FlattenArrays item: a field name, or "*" for all fields, and its depth. */
class FlattenSetting {
	public String name;
	public int value;
}
