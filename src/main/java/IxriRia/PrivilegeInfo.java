package IxriRia;

/** A privilege on a table, as a metadata provider lists it; this driver lists none. */
class PrivilegeInfo {
}
