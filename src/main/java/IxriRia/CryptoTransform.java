package IxriRia;

/**
 * An encrypting or decrypting transform made by a cipher spec.
 */
public interface CryptoTransform {
	/**
	 * Transforms count bytes of input from offset, as one whole message, and returns the result.
	 */
	byte[] transformFinalBlock(byte[] input, int offset, int count) throws CryptoException;
}
