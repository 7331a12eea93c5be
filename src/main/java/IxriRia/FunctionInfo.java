package IxriRia;

/** A function a metadata provider lists; this driver lists none. */
class FunctionInfo {
}
