package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** The values of a STRING_AGG, joined by the separator that the last extra argument gives. */
class ArrayState extends AccumulatorState {
	private final ArrayList<String> values = new ArrayList<String>();
	private String separator = ",";

	ArrayState() {
		super(null);
	}

	void add(Value value, List<Value> extras, ExecutionContext context) {
		this.values.add(value.getString(""));
		// Only a non-NULL last extra changes the separator, and the change stays for later rows.
		if (extras != null && !extras.isEmpty() && !extras.get(extras.size() - 1).isNull()) {
			this.separator = extras.get(extras.size() - 1).getString(",");
		}
		// The whole list is joined again on each add with the current separator, so "a" and "b"
		// with ";" give "a;b".
		this.value = String.join(this.separator, this.values);
		this.type = ValueType.STRING;
	}
}
