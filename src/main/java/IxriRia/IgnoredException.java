package IxriRia;

/** An error that is not to be logged. */
@SuppressWarnings("serial")
class IgnoredException extends RuntimeException {
}
