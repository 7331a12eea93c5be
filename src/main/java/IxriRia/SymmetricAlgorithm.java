package IxriRia;

/**
 * A cipher spec (AbstractCipherSpec) with the chaining settings its transforms take: feedback
 * size in bits, mode (1 CBC, 2 ECB, 3 OFB, 4 CFB) and padding (1 none).
 */
abstract class SymmetricAlgorithm extends AbstractCipherSpec {
	protected int feedbackSize;
	protected int mode;
	protected int padding;
}
