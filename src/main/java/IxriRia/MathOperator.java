package IxriRia;

/** The arithmetic operators of an expression. */
enum MathOperator {
	PLUS, MINUS, MULTIPLY, DIVIDE, MODULUS, CONCAT, BitwiseAND
}
