package IxriRia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.jayway.jsonpath.JsonPath;

/**
 * OPENJSON(json [, rootPath [, flags]]): the table of the elements of a JSON array, or the fields of
 * an object, at the root path ($ when absent), as rows of key and value.
 */
class OpenJsonFunction extends FunctionBase {
	static final String[] COLUMNS = { "key", "value" };

	OpenJsonFunction() {
		super("OPENJSON", 3, 1, 3);
	}

	/** A list of rows (key, value); none for NULL. */
	@Override
	public Object call(ExecutionContext context, Object[] args) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		if (isNullArg(args[0])) {
			return rows;
		}
		Object node = JsonPath.read(String.valueOf(args[0]), args.length > 1 && args[1] != null ? (String) args[1] : "$");
		if (node instanceof List) {
			for (int i = 0; i < ((List<?>) node).size(); i++) {
				rows.add(new Object[] { String.valueOf(i), text(((List<?>) node).get(i)) });
			}
		} else if (node instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
				rows.add(new Object[] { e.getKey(), text(e.getValue()) });
			}
		}
		return rows;
	}

	private static Object text(Object value) {
		return value instanceof List || value instanceof Map
				? com.jayway.jsonpath.Configuration.defaultConfiguration().jsonProvider().toJson(value) : value;
	}
}
