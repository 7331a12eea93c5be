package IxriRia;

/**
 * The error of the cipher specs and transforms, such as a key of a size the algorithm does not
 * allow. It is a CoreException without a code.
 */
@SuppressWarnings("serial")
public class CryptoException extends CoreException {
	public CryptoException(String message) {
		// No code is passed, so getCode returns 0.
		super(message);
	}
}
