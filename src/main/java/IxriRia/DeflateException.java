package IxriRia;

/**
 * A failure of the deflater.
 */
@SuppressWarnings("serial")
class DeflateException extends Exception {
}
