package IxriRia;

import java.util.Hashtable;
import java.util.List;

/**
 * Holds status and results; the SessionContext getters return these fields under different names.
 */
public class ExecutionState implements SessionContext {
    private ExecutionStatus state;
    private List<Object> items;
    private Hashtable<TableKey, List<Object>> mapping;
    private Hashtable<Object, Object> properties;

    public ExecutionState(ExecutionStatus state) {
        this.state = state;
    }

    /**
     * Partial is ignored while the state is None, and Complete is ignored while it is None or
     * Partial; any other change is applied.
     */
    public void setState(ExecutionStatus state) {
        if (state == ExecutionStatus.Partial) {
            // a None state is not changed to Partial
            if (this.state == ExecutionStatus.None) {
                return;
            }
        } else if (state == ExecutionStatus.Complete
                && ((this.state == ExecutionStatus.None)
                || (this.state == ExecutionStatus.Partial))) {
            // a None or Partial state is not changed to Complete
            return;
        }
        this.state = state;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setMapping(Hashtable<TableKey, List<Object>> mapping) {
        this.mapping = mapping;
    }

    public void setProperties(Hashtable<Object, Object> properties) {
        this.properties = properties;
    }

    // ----------------------------- From SessionContext -----------------------------
    @Override
    public ExecutionStatus getConnection() {
        return state;
    }

    @Override
    public List<Object> getRows() {
        return items;
    }

    @Override
    public Hashtable<TableKey, List<Object>> getParameters() {
        return mapping;
    }

    @Override
    public Hashtable<Object, Object> getProperties() {
        return properties;
    }
}
