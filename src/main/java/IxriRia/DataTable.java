package IxriRia;

/** A table of metadata rows that is closed after use. */
interface DataTable extends AutoCloseable {
}
