package IxriRia;

/** The text transform of the scalar string formatter; the slice shows none, so text passes as it is. */
final class TextTransform {
	static Object apply(String text) {
		return text;
	}
}
