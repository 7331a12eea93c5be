package IxriRia;

import java.util.Hashtable;
import java.util.List;

/**
 * Holds a result's state, rows, reason-keyed parameters and properties, and exposes them through
 * SessionContext. The setters keep the given references, and any field left unset reads back as
 * null. setState follows a one-way rule that keeps None and Partial from being promoted.
 */
public class ExecutionState implements SessionContext {
    private ResultState state;
    private List<Object> items;
    private Hashtable<ReasonType, List<Object>> mapping;
    private Hashtable<Object, Object> properties;

    /**
     * The constructor sets the initial state directly, bypassing the promotion rule in setState.
     */
    public ExecutionState(ResultState state) {
        this.state = state;
    }

    public void setState(ResultState state) {
        // Traces: None then Partial is ignored; None or Partial then Complete is ignored; Complete
        // then Partial is applied; any state then None is applied.
        if (state == ResultState.Partial) {
            // a None state is not changed to Partial
            if (this.state == ResultState.None) {
                return;
            }
        } else if (state == ResultState.Complete
                && ((this.state == ResultState.None)
                || (this.state == ResultState.Partial))) {
            // a None or Partial state is not changed to Complete
            return;
        }
        this.state = state;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setMapping(Hashtable<ReasonType, List<Object>> mapping) {
        this.mapping = mapping;
    }

    public void setProperties(Hashtable<Object, Object> properties) {
        this.properties = properties;
    }

    // ----------------------------- From SessionContext -----------------------------
    @Override
    public ResultState getState() {
        return state;
    }

    @Override
    public List<Object> getRows() {
        return items;
    }

    @Override
    public Hashtable<ReasonType, List<Object>> getParameters() {
        return mapping;
    }

    @Override
    public Hashtable<Object, Object> getProperties() {
        return properties;
    }
}
