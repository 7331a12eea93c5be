package IxriRia;

/** The text transform of the scalar string formatter; it changes nothing, so text passes as it is. */
final class TextTransform {
	static Object apply(String text) {
		// Returns the same String instance, null included; no copy is made.
		return text;
	}
}
