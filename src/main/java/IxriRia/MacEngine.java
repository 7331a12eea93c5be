package IxriRia;

import javax.crypto.Mac;

/**
 * A MAC of the JDK's, made and keyed by CryptoProvider.
 */
class MacEngine {
	final Mac mac;

	MacEngine(Mac mac) {
		this.mac = mac;
	}

	byte[] compute(byte[] data) {
		// doFinal also resets the Mac, so compute can be called again with the same key.
		return mac.doFinal(data);
	}
}
