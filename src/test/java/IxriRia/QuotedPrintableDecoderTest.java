/*
 * Checks that one QuotedPrintableDecoder keeps its state between decode calls, so an escape or
 * soft line break split across chunks still decodes, and that a malformed escape raises
 * CoreException with code 1.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class QuotedPrintableDecoderTest {

	private static String decode(QuotedPrintableDecoder decoder, String text) {
		// ISO-8859-1 turns each char into exactly one byte, so the decoder gets the bytes as
		// written.
		byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
		return new String(decoder.decode(b, 0, b.length), StandardCharsets.UTF_8);
	}

	@Test
	void decodesEscapesAndSoftBreaksAcrossChunks() {
		QuotedPrintableDecoder decoder = new QuotedPrintableDecoder();
		assertEquals("caf\u00e9 a=bc", decode(decoder, "caf=C3=A9 a=3Db=\r\nc"));
		// The chunk ends inside "=3", which is held back; the "D" of the next call completes it to
		// "=".
		assertEquals("x", decode(decoder, "x=3"));
		assertEquals("=y", decode(decoder, "Dy"));
		assertEquals("=", decode(decoder, "==\r\n3d"));
	}

	@Test
	void badEscapeIsProtocolError() {
		for (String bad : new String[] {"=ZZ", "=\nx", "==x\n3D"}) {
			CoreException e = assertThrows(CoreException.class, () -> decode(new QuotedPrintableDecoder(), bad));
			assertEquals(1, e.getCode());
		}
	}
}
