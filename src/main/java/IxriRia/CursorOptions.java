package IxriRia;

/** The options a result cursor opens with; none are set. */
class CursorOptions {
}
