package IxriRia;

/** A parameter or result column of a listed function; this driver lists none. */
class FunctionColumnInfo {
}
