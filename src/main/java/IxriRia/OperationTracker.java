package IxriRia;

import java.util.EnumMap;

/** Counts the operations sent to servers, by kind. */
class OperationTracker {
	private static final EnumMap<OperationKind, Long> counts = new EnumMap<OperationKind, Long>(OperationKind.class);

	public static synchronized void track(OperationKind kind, ServerConfig settings) {
		counts.merge(kind, 1L, Long::sum);
	}
}
