package IxriRia;

/**
 * The receiver of a session's events; the session only holds it.
 */
interface EventHandler {
}
