package IxriRia;

/** Options of a column listing; the callers set none. */
class ListOptions {
}
