package IxriRia;

import java.util.HashMap;

/** The values bound to a statement's parameter markers, by place (from 1). */
@SuppressWarnings("serial")
class ParameterSet extends HashMap<Integer, ParameterBinding> {
}
