package IxriRia;

/**
 * Base of the deflater: the input, the sliding window and the pending output bits.
 * States: 0 running, 1 finish requested, 2 finished, 3 flush requested.
 */
abstract class DeflaterEngine {
    byte[] input;
    byte[] window;
    int inputPos;
    int inputEnd;
    int strStart;
    int lookaheadEnd;
    int state;
    long totalBytes;
    BitBuffer pending;

    /**
     * Back to state 0 with an empty window, no input and nothing pending. The constructor does
     * not call it, since a subclass's reset needs the subclass's own fields first.
     */
    public void reset() {
        state = 0;
        totalBytes = 0;
        // Setting both positions to 0 drops any input not yet consumed.
        inputPos = inputEnd = 0;
        strStart = lookaheadEnd = 0;
        // pending must already be set, since reset does not create it.
        pending.reset();
    }

    /** Copies out up to len bytes of the compressed output that is ready. */
    int readPending(byte[] buf, int off, int len) {
        return pending.readBytes(buf, off, len);
    }

    /**
     * Subclasses compress here; a failure comes out as DeflateException.
     */
    public abstract int deflate(byte[] buf, int off, int len) throws DeflateException;
}
