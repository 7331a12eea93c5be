package IxriRia;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * An X.509 certificate read from DER by the JDK.
 */
class X509Cert {
	X509Certificate certificate;

	void decode(byte[] der) {
		try {
			// A CertificateFactory for "X.509" yields X509Certificate, so the cast holds.
			certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(der));
		} catch (CertificateException e) {
			// Checked errors become an unchecked CoreException, and the certificate field keeps
			// its earlier value.
			throw new CoreException(PlatformUtil.getMessage(e));
		}
	}
}
