package IxriRia;

/**
 * An AlgorithmIdentifier: the algorithm's object identifier and its parameters (null when there
 * are none).
 */
class AlgorithmId {
	final Oid algorithm = new Oid();
	Asn1Node parameters;

	void decode(byte[] der) {
		Asn1Node node = new Asn1Node(der);
		// get(0) and size() read the children first; an element with no children throws
		// CoreException 447 from get(0).
		algorithm.id = node.get(0).getOid();
		parameters = node.size() > 1 ? node.get(1) : null;
	}

	/** An object identifier in dotted form. */
	static class Oid {
		String id;
	}
}
