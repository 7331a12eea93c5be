package IxriRia;

import java.util.Hashtable;
import java.util.List;

/**
 * Per-session access to the connection, rows, parameters and properties.
 */
public interface SessionContext {
    DataConnection getConnection();
    List<Object> getRows();
    Hashtable<ParameterKey, List<Object>> getParameters();
    Hashtable<Object, Object> getProperties();
}
