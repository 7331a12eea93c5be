/*
 * Read-only view of a session's data: its result state, its row list, parameter lists keyed by
 * ReasonType, and a general property table.
 */
package IxriRia;

import java.util.Hashtable;
import java.util.List;

public interface SessionContext {
    ResultState getState();
    List<Object> getRows();
    Hashtable<ReasonType, List<Object>> getParameters();
    Hashtable<Object, Object> getProperties();
}
