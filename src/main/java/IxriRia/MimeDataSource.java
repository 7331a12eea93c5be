package IxriRia;

/**
 * A source of MIME data that a MimeParser can be given.
 */
interface MimeDataSource {
}
