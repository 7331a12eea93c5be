package IxriRia;

/**
 * An error of the ASN.1 structures, with its code, such as 222 for an element of the wrong type.
 */
@SuppressWarnings("serial")
class Asn1Exception extends CoreException {
	/**
	 * The same code 447 also marks contents that end in the wrong place.
	 */
	Asn1Exception(int code, String message) {
		super(code, message);
	}
}
