package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.Inflater;

import org.junit.jupiter.api.Test;

class LzDeflaterTest {

	/** Drives the engine: all input given, deflate while it moves into the window, then finish. */
	private static byte[] deflate(byte[] data) throws Exception {
		LzDeflater d = new LzDeflater();
		d.input = data;
		d.inputEnd = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop ends only once state is 2 and nothing is pending; the 100000 cap turns an
		// engine that never finishes into a failure, not a hang.
		for (int calls = 0; d.state != 2 || !d.pending.isEmpty(); calls++) {
			assertTrue(calls < 100000, "never finishes");
			// State 1 asks the engine to finish, set only once inputPos reaches inputEnd, so every
			// byte has been taken in first.
			if (d.state == 0 && d.inputPos == d.inputEnd) {
				d.state = 1;
			}
			out.write(buf, 0, d.deflate(buf, 0, buf.length));
		}
		return out.toByteArray();
	}

	private static byte[] inflate(byte[] data, int size) throws Exception {
		// true means raw deflate data, with no zlib header or checksum around it.
		Inflater inflater = new Inflater(true);
		inflater.setInput(data);
		// One spare byte: output longer than size lands in it and then fails the equality check,
		// rather than being cut off.
		byte[] out = new byte[size + 1];
		int n = 0;
		while (!inflater.finished() && n < out.length) {
			int k = inflater.inflate(out, n, out.length - n);
			// Out of input before the final block: stop here, and the finished check below reports
			// it.
			if (k == 0 && inflater.needsInput()) {
				break;
			}
			n += k;
		}
		assertTrue(inflater.finished(), "no final block");
		return Arrays.copyOf(out, n);
	}

	@Test
	void inflaterRestoresInputOfAnyLength() throws Exception {
		// Random bytes with runs copied from up to 32 KB back, so blocks fill and the window slides.
		Random random = new Random(7);
		byte[] mixed = new byte[200_000];
		for (int i = 0; i < mixed.length; i++) {
			if (i > 1000 && random.nextInt(4) == 0) {
				// from lies 1 to 32768 bytes back, within the 32 KB window.
				int from = i - 1 - random.nextInt(Math.min(i, 32768));
				int end = Math.min(i + random.nextInt(300), mixed.length);
				for (; i < end; i++, from++) {
					mixed[i] = mixed[from];
				}
			} else {
				mixed[i] = (byte) random.nextInt(256);
			}
		}
		// 70000 zeros are more than one 32 KB window, so matches must keep running as the window
		// slides.
		byte[] zeros = new byte[70_000];
		for (byte[] data : new byte[][] {new byte[0], "abcabcabcabc".getBytes(), zeros, mixed}) {
			assertArrayEquals(data, inflate(deflate(data), data.length));
		}
		assertTrue(deflate(zeros).length < 1000, "repeats are not matched");
		// A bit buffer reset with bits pending starts again with none of them.
		BitBuffer bits = new BitBuffer();
		bits.writeBits(5, 3);
		bits.reset();
		bits.writeBits(0, 16);
		byte[] two = new byte[2];
		assertEquals(2, bits.readBytes(two, 0, 2));
		assertArrayEquals(new byte[2], two);
	}
}
