package IxriRia;

/** How SqlFormatter prints a statement; DEFAULT is the one way there is. */
final class FormatOptions {
	static final FormatOptions DEFAULT = new FormatOptions();
}
