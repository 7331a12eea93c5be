package IxriRia;

import java.util.LinkedHashMap;

/** The named arguments of a script operation. */
@SuppressWarnings("serial")
class ArgumentMap extends LinkedHashMap<String, String> {
}
