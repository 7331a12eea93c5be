package IxriRia;

/**
 * Holds the client certificate in use.
 */
class ContentHolder {
	/**
	 * Final, so the holder keeps the same certificate for its lifetime.
	 */
	final X509Cert certificate;

	ContentHolder(X509Cert certificate) {
		this.certificate = certificate;
	}
}
