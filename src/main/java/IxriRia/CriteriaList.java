package IxriRia;

import java.util.ArrayList;

/** The conditions of a WHERE that are joined by AND, one item each. */
@SuppressWarnings("serial")
class CriteriaList<T> extends ArrayList<T> {
}
