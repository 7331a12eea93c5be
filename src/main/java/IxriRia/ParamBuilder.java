/*
 * Collects named values in a map and turns them into a ParameterList of strings. addParam returns
 * the builder for chaining; a later value for the same name replaces the earlier one. build
 * converts each non-null value to text and skips nulls.
 */
package IxriRia;

import java.util.Enumeration;
import java.util.HashMap;

/**
 * Collects parameters and turns them into a ParameterList.
 */
class ParamBuilder {
    private final HashMap<String, Object> params = new HashMap();

    protected ParamBuilder() {
    }

    public ParamBuilder addParam(String name, Object value)
            throws Exception {
        this.params.put(name, value);
        return this;
    }

    public ParameterList build()
            throws Exception {
        Enumeration names = PlatformUtil.keys(this.params);
        ParameterList result = new ParameterList();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            Object value = this.params.get(name);
            if ((value instanceof String)) {
                result.set(name, (String) value);
            } else if (value != null) {
                result.set(name, value.toString());
            }
        }
        // Emptying the map means a second build with no new addParam calls gives an empty list.
        this.params.clear();
        return result;
    }
}
