package IxriRia;

/** A reader of metadata rows that is closed after use. */
interface DataReader extends AutoCloseable {
}
