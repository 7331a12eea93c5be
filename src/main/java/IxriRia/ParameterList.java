package IxriRia;

import java.util.ArrayList;

/** The inputs of a script. */
@SuppressWarnings("serial")
class ParameterList extends ArrayList<Parameter> {
}
