package IxriRia;

/**
 * A PKCS#8 PrivateKeyInfo: its encoding and the AlgorithmIdentifier of its key.
 */
class PrivateKeyData {
	final AlgorithmId keyAlgorithm = new AlgorithmId();
	private byte[] encoded;

	void decode(byte[] der) {
		Asn1Node node = new Asn1Node(der);
		keyAlgorithm.decode(node.get(1).getEncoded());
		encoded = node.getEncoded();
	}

	byte[] getEncoded() {
		return encoded;
	}
}
