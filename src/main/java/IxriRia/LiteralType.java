package IxriRia;

/** The kinds of literal written as text. */
enum LiteralType {
	NUMBER, STRING
}
