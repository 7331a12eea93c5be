/*
 * Provides the block routines of a 64-bit block cipher that works in place on an 8-byte buffer,
 * with a 128-bit key held as four ints. unpackWords converts a 16-byte key into the int array that
 * both routines take. encipher runs the given number of rounds forward, adding a constant to a
 * running sum each round. decipher runs the same rounds backward from the final sum. All byte
 * packing is big-endian.
 */
package IxriRia;

public class TeaCipher extends CipherBase {

    // Pack 4 bytes (INT32) from the byte buffer into 1 int.
    private static int readInt(byte[] buf, int offset) {
        // Masking after each shift removes sign extension from negative bytes, so
        // {0x01,0x02,0x03,0x04} packs to 0x01020304 and a byte of -128 contributes 0x80.
        return ((buf[offset] << 24) & 0xFF000000) |
                ((buf[offset + 1] << 16) & 0x00FF0000) |
                ((buf[offset + 2] << 8) & 0x0000FF00) |
                ((buf[offset + 3]) & 0x000000FF);
    }

    // Unpack 1 int to 4 bytes (INT32) in the byte buffer
    private static void writeInt(int data, byte[] buf, int offset) {
        // An unsigned shift followed by the byte cast keeps one 8-bit slice per position, exactly
        // reversing readInt.
        buf[offset] = (byte) (data >>> 24);
        buf[offset + 1] = (byte) (data >>> 16);
        buf[offset + 2] = (byte) (data >>> 8);
        buf[offset + 3] = (byte) data;
    }

    // Unpack 4 words of 4 bytes from the key buffer into the 4 ints
    static void unpackWords(byte[] key, int[] K) {
        // The key must hold at least 16 bytes and K at least 4 ints; bytes 0 to 3 become K[0].
        for (int ptr = 0; ptr < 4; ptr++)
            K[ptr] = readInt(key, ptr * 4);
    }

    /**
     * Only the first 8 bytes of the buffer are used. All sums wrap modulo 2^32 through int
     * overflow.
     */
    static void encipher(byte[] buffer, int[] key, int rounds) {
        int n = rounds;
        int sum = 0;
        final int DELTA = 0x9E3779B9;

        int y = readInt(buffer, 0);
        int z = readInt(buffer, 4);

        while (n-- > 0) {
            sum += DELTA;
            // + binds tighter than ^, so this computes ((z << 4) + key[0]) ^ (z + sum) ^ ((z >>>
            // 5) + key[1]).
            y += (z << 4) + key[0] ^ z + sum ^ (z >>> 5) + key[1];
            z += (y << 4) + key[2] ^ y + sum ^ (y >>> 5) + key[3];
        }

        writeInt(y, buffer, 0);
        writeInt(z, buffer, 4);
    }

    static void decipher(byte[] buffer, int[] key, int rounds) {
        int n = rounds;
        int sum;
        final int DELTA = 0x9E3779B9;
        // The starting sum must equal what encipher ended with after the same round count. For 32
        // rounds, DELTA * 32 wraps to 0xC6EF3720, so both branches agree.
        sum = (n == 32) ? 0xC6EF3720 : DELTA * n;

        int y = readInt(buffer, 0);
        int z = readInt(buffer, 4);

        while (n-- > 0) {
            // The steps undo encipher in reverse order: z is restored before y, and sum is
            // decremented only after both.
            z -= (y << 4) + key[2] ^ y + sum ^ (y >>> 5) + key[3];
            y -= (z << 4) + key[0] ^ z + sum ^ (z >>> 5) + key[1];
            sum -= DELTA;
        }

        writeInt(y, buffer, 0);
        writeInt(z, buffer, 4);
    }
}
