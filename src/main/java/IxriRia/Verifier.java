package IxriRia;

/** Defines basic methods to verify signatures. 
 * 
 */
public interface Verifier
{
	/** Verifies the hash value of an array with a signature. 
	 * @param hashValue The hash value of an array.
	 * @return True if verification is completed successfully and the signatures 
	 * are identical; otherwise, false. */
	boolean verify(byte[] hashValue) throws Exception;
}
// end class Verifier
