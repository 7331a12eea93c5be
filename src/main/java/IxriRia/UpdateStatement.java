package IxriRia;

import java.util.LinkedHashMap;

/** UPDATE table SET column = value, ... [WHERE]. */
class UpdateStatement extends SqlStatement {
	final LinkedHashMap<String, Expression> assignments = new LinkedHashMap<String, Expression>();
}
