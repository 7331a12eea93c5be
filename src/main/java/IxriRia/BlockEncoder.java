package IxriRia;

/**
 * The Huffman half of the deflater: collects literals and matches, then writes them as one
 * DEFLATE block (RFC 1951) with the fixed Huffman codes.
 */
class BlockEncoder {
    /**
     * Tokens per block. The caller must flush when a write returns true, or the next write runs
     * past the arrays.
     */
    private static final int CAPACITY = 16384;
    /**
     * Length symbols 257..285 as base and extra-bit count per code; 258 is code 28 (symbol 285)
     * with no extra bits.
     */
    private static final int[] LENGTH_BASE = {3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27,
            31, 35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258};
    private static final int[] LENGTH_EXTRA = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3,
            3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0};
    /**
     * Distance codes 0..29. For example, distance 100 is code 13 (base 97) with 5 extra bits
     * holding 3.
     */
    private static final int[] DISTANCE_BASE = {1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97,
            129, 193, 257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385,
            24577};
    private static final int[] DISTANCE_EXTRA = {0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7,
            7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13};

    // A literal is stored with length 0 and the byte in values; a match with its length and distance.
    private final int[] lengths = new int[CAPACITY];
    private final int[] values = new int[CAPACITY];
    private int count;

    void reset() {
        count = 0;
    }

    /** Returns true when the block is full and must be flushed. */
    boolean writeLiteral(int literal) {
        lengths[count] = 0;
        values[count++] = literal;
        return count == CAPACITY;
    }

    /** Returns true when the block is full and must be flushed. */
    boolean writeMatch(int length, int distance) {
        lengths[count] = length;
        values[count++] = distance;
        return count == CAPACITY;
    }

    /** Writes the block header (BFINAL when last, BTYPE 01), the tokens and the end-of-block code. */
    void flushBlock(BitBuffer out, boolean last) {
        // Header bits go least significant first, BFINAL then BTYPE 01, giving 3 for the last
        // block and 2 otherwise.
        out.writeBits(last ? 3 : 2, 3);
        for (int i = 0; i < count; i++) {
            if (lengths[i] == 0) {
                writeSymbol(out, values[i]);
                continue;
            }
            int code = codeOf(LENGTH_BASE, lengths[i]);
            writeSymbol(out, 257 + code);
            // Extra bits are not reversed; they go least significant first, as RFC 1951 stores
            // them.
            out.writeBits(lengths[i] - LENGTH_BASE[code], LENGTH_EXTRA[code]);
            code = codeOf(DISTANCE_BASE, values[i]);
            // A fixed distance code is the 5-bit code itself, so it only needs reversing.
            out.writeBits(reverse(code, 5), 5);
            out.writeBits(values[i] - DISTANCE_BASE[code], DISTANCE_EXTRA[code]);
        }
        // Symbol 256 ends the block. count is left as it is until reset.
        writeSymbol(out, 256);
    }

    // The last code whose base is not above the value.
    private static int codeOf(int[] bases, int value) {
        // Scans down from the top. A value below bases[0] would run the index below 0.
        int code = bases.length - 1;
        while (bases[code] > value) {
            code--;
        }
        return code;
    }

    // Fixed literal/length codes of RFC 1951 3.2.6.
    private static void writeSymbol(BitBuffer out, int symbol) {
        // For example, 'A' (65) is 0x71 in 8 bits, and symbol 256 is seven zero bits.
        if (symbol < 144) {
            out.writeBits(reverse(0x30 + symbol, 8), 8);
        } else if (symbol < 256) {
            out.writeBits(reverse(0x190 + symbol - 144, 9), 9);
        } else if (symbol < 280) {
            out.writeBits(reverse(symbol - 256, 7), 7);
        } else {
            out.writeBits(reverse(0xC0 + symbol - 280, 8), 8);
        }
    }

    // Huffman codes go most significant bit first into the least-significant-first bit buffer.
    private static int reverse(int code, int length) {
        // For example, code 0b110 in 3 bits becomes 0b011.
        return Integer.reverse(code) >>> (32 - length);
    }
}
