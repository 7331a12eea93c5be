package IxriRia;

import java.util.Arrays;

/**
 * The base of the cipher transforms. A subclass keys itself in its constructor, sets initialized,
 * and in processBuffer works in place on buffer. A multiBlock transform gets the whole message in
 * buffer at once. Otherwise the message is cut into blocks of the input block size (in bytes) and
 * chained by mode from the IV: 1 CBC, 2 ECB, 3 OFB, 4 CFB; in OFB and CFB buffer holds the
 * feedback to encrypt. Only padding 1 (none) and whole-block feedback are handled, so CBC and ECB
 * take whole blocks.
 */
abstract class CipherTransformBase implements CryptoTransform {
	protected boolean initialized;
	/** Tells the caller that the transform can take more than one message. */
	protected boolean reusable;
	/** processBuffer takes the whole message at once. */
	protected boolean multiBlock;
	/** Set by an encrypting block transform, whose CBC and CFB chain on its output. */
	protected boolean encrypting;
	protected int mode;
	protected byte[] buffer;
	private final byte[] iv;
	private final int blockSize;

	protected CipherTransformBase(byte[] iv, int inputBlockSize, int outputBlockSize, int mode,
			int padding, int feedbackSize) {
		// padding, feedbackSize and the output block size are not kept.
		this.iv = iv;
		this.blockSize = inputBlockSize;
		this.mode = mode;
	}

	protected abstract void processBuffer() throws Exception;

	public byte[] transformFinalBlock(byte[] input, int offset, int count) throws CryptoException {
		if (!initialized) {
			throw new CryptoException("The transform is not initialized.");
		}
		// Works on a copy, so input is never changed.
		byte[] out = Arrays.copyOfRange(input, offset, offset + count);
		boolean stream = mode == 3 || mode == 4;
		if (!multiBlock && !stream && count % blockSize != 0) {
			throw new CryptoException("The input is not a whole number of blocks.");
		}
		try {
			if (multiBlock) {
				buffer = out;
				processBuffer();
				return buffer;
			}
			// The IV is only read. Every step clones, or replaces feedback with a new array.
			byte[] feedback = iv;
			for (int pos = 0; pos < count; pos += blockSize) {
				int n = Math.min(blockSize, count - pos);
				byte[] in = Arrays.copyOfRange(out, pos, pos + n);
				// OFB and CFB encrypt the feedback, not the input. The clone keeps processBuffer
				// from changing it.
				buffer = (stream ? feedback : in).clone();
				// When encrypting in CBC, the plaintext is XORed with the previous ciphertext (or
				// the IV) before the cipher.
				for (int i = 0; mode == 1 && encrypting && i < n; i++) {
					buffer[i] ^= feedback[i];
				}
				processBuffer();
				for (int i = 0; i < n; i++) {
					// Streams XOR the input with the keystream, CBC decryption XORs the previous
					// ciphertext after the cipher, and ECB uses no mask.
					int mask = stream ? in[i] : (mode == 1 && !encrypting ? feedback[i] : 0);
					out[pos + i] = (byte) (buffer[i] ^ mask);
				}
				// OFB feeds back the keystream. CFB and CBC feed back ciphertext, which is the
				// output when encrypting and the input when decrypting.
				feedback = mode == 3 ? buffer : (encrypting ? Arrays.copyOfRange(out, pos, pos + n) : in);
			}
			return out;
		} catch (CryptoException e) {
			throw e;
		} catch (Exception e) {
			throw new CryptoException(PlatformUtil.getMessage(e));
		}
	}
}
