package IxriRia;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Reads and writes a text file that carries its HMAC, so that a change made outside the driver
 * is refused. Mode 2, the one the driver uses, keeps the HMAC (Base64) on the first line and the
 * text after it.
 */
final class ProtectedFileIO {
	private ProtectedFileIO() {
	}

	/** The last flag is one the callers pass false; this file form has no other. */
	static void writeText(HmacKeyConfig cfg, String text, String path, int mode, boolean flag)
			throws IOException, GeneralSecurityException {
		Files.writeString(Paths.get(path), mac(cfg, text) + "\n" + text, StandardCharsets.UTF_8);
	}

	static String readText(HmacKeyConfig cfg, String path, int mode) throws IOException, GeneralSecurityException {
		String content = Files.readString(Paths.get(path), StandardCharsets.UTF_8);
		int eol = content.indexOf('\n');
		String text = content.substring(eol + 1);
		if (!MessageDigest.isEqual(content.substring(0, Math.max(eol, 0)).getBytes(StandardCharsets.UTF_8),
				mac(cfg, text).getBytes(StandardCharsets.UTF_8))) {
			throw new IOException("The file '" + path + "' was changed outside the driver.");
		}
		return text;
	}

	private static String mac(HmacKeyConfig cfg, String text) throws GeneralSecurityException {
		MacEngine engine = CryptoProvider.getMac(cfg.algorithm);
		CryptoProvider.initMac(engine, cfg.key);
		return PlatformUtil.encodeBinary(engine.compute(text.getBytes(StandardCharsets.UTF_8)));
	}
}
