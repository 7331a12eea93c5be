/*
 * Compresses input LZ77-style: bytes are copied into a 65535-byte window and repeats are found
 * through hash chains, where head holds the latest position for each 3-byte hash and prev links
 * each position to the earlier one. Literals and length/distance matches go to a BlockEncoder.
 * deflate fills the window, runs deflateFast while at least 257 bytes of lookahead remain, and
 * flushes the encoder's block into the pending bit buffer when the encoder reports full or input
 * ends. Pending bytes are handed out before any new work is done; states 1 and 3 drive the final
 * drain.
 */
package IxriRia;

class LzDeflater extends DeflaterEngine {
    private int[] blockLimits = new int[6];
    BlockEncoder blockEncoder;
    int maxChain = 80;
    int niceLength;
    public static int WINDOW_HASH_SIZE = 1 << 14;
    short[] head;
    short[] prev;
    int matchLength;
    int matchStart;

    /**
     * Mixes three bytes into a 14-bit bucket from 0 to 16383, matching WINDOW_HASH_SIZE; the bytes
     * are signed, but the mask keeps the result in range.
     */
    private int hash(int b, int b0, int b1) {
        return ((b << 6 ^ b0 << 3 ^ b1) &
                0x3FFF);
      }

    /**
     * Pushes position pos onto the front of its hash chain; prev links it to the position that was
     * the head before.
     */
    private void insertString(int b, int b0, int b1, int pos) {
        int hash = hash(b, b0, b1);
        short s = head[hash];
        head[hash] = (short) pos;
        prev[pos] = s;
      }

    /**
     * Rebases stored positions after the window has shifted left by bytesConsumed. Positions are
     * kept in shorts and read back with & 0xFFFF, so -1 reads as 65535, the end-of-chain marker,
     * and positions that fell out of the window become -1.
     */
    private void slideWindow(int bytesConsumed) {
        for (int i = 0; i < WINDOW_HASH_SIZE; i++){
          int m = head[i] & 0xFFFF;
          if ((m != 65535)){
            if ((m < bytesConsumed))
              head[i] = -1;
            else
              head[i] -= (short) bytesConsumed;
          }
        }

        // The entry for position i moves to i - bytesConsumed, and the link it holds is rebased
        // the same way.
        for (int i = bytesConsumed; i < strStart; i++)
        {
          int m = prev[i] & 0xFFFF;
          if ((m != 65535) && ((m >= bytesConsumed)))
            prev[(i - bytesConsumed)] = (short)(m - bytesConsumed);
          else {
            prev[(i - bytesConsumed)] = -1;
          }
        }
      }

    public LzDeflater() {
        blockLimits[0] = 6;
        blockLimits[1] = 20;
        blockLimits[2] = 45;
        blockLimits[3] = 80;
        blockLimits[4] = 200;
        blockLimits[5] = 1000;
        blockEncoder = new BlockEncoder();
        pending = new BitBuffer();
        state = 0;
        totalBytes = 0;
        // With 65535 bytes every index is at most 65534, so it fits an unsigned short and never
        // equals the 65535 marker.
        window = new byte[65535];
        strStart = lookaheadEnd = 0;
        head = new short[WINDOW_HASH_SIZE];
        for (int i = 0; i < WINDOW_HASH_SIZE; i++) {
			head[i] = -1;
		}
        prev = new short[65535];
        for (int i = 0; i < 65535; i++) {
			prev[i] = -1;
		}
        this.reset();
    }

    @Override
    public void reset() {
    	super.reset();
    	blockEncoder.reset();
        for (int i = 0; i < WINDOW_HASH_SIZE; i++) {
			head[i] = -1;
		}
        for (int i = 0; i < 65535; i++) {
			prev[i] = -1;
		}
    }

    /**
     * Walks the chain from head[hash] and compares each candidate with the string at strStart +
     * succ, keeping the best in matchLength and matchStart. The caller's existing matchLength must
     * be beaten to replace it. Candidates more than 32768 bytes back end the walk, and so does
     * reaching niceLength.
     */
    private void longestMatch(int hash, int succ) {
        int chainLength = maxChain;
        int match = head[hash] & 0xFFFF;
        int scan = strStart + succ;
        // chainLength is decremented both here and in the body, so with maxChain 80 at most 40
        // candidates are examined before the chain is cut.
        for (; match != 65535 && match >= scan - 32768 && chainLength-- > 0; match = prev[match] & 0xFFFF) {
            // Checking the byte at the current best length first skips candidates that cannot be
            // longer.
            if (window[match + matchLength] == window[scan + matchLength]) {
                int len;
                for (len = 0; len < niceLength && window[match + len] == window[scan + len]; len++) {
                }
                if (len > matchLength) {
                    matchLength = len;
                    matchStart = match;
                    if (len == niceLength) {
                        return;
                    }
                }
            }
            // The chain counter is decremented once more per step; when it runs out the chain is cut here.
            if (--chainLength == 0) {
                prev[match] = -1;
                return;
            }
        }
      }

    private boolean deflateFast(boolean flush) {
        // Stopping 259 bytes short of lookaheadEnd leaves room for a 258-byte match that starts
        // one byte later, as the lazy check below needs.
        int leftToDeflate = lookaheadEnd - 257 - 2;
        niceLength = 258;
        while (strStart < leftToDeflate) {
            int hash = hash(window[strStart], window[strStart + 1], window[strStart + 2]);
            matchLength = 0;
            if (head[hash] != -1){
            	longestMatch(hash, 0);
            }
            boolean full;
            // Lazy matching: matchLength is not reset before the second search, so the match
            // starting one byte later is taken only if it is strictly longer. In that case
            // strStart goes out as a literal first, and the match distance is then measured from
            // the advanced strStart.
            if ((matchLength > 2)){
                  int newLength = matchLength;
                  hash = hash(window[strStart + 1], window[strStart + 2], window[strStart + 3]);
                  if ((head[hash] != -1)){
                	  longestMatch(hash, 1);
                    if ((newLength < matchLength)){
                      insertString(window[strStart], window[strStart + 1], window[strStart + 2], strStart);
                      if ((blockEncoder.writeLiteral(window[(strStart++)] & 0xFF)))
                          return true;
                    }
                  }
                  // Every position covered by the match is still entered into the chains so that
                  // later searches can find it; the loop below does this inline.
                  insertString(window[strStart], window[strStart + 1], window[strStart + 2], strStart);

                  full = blockEncoder.writeMatch(
                          matchLength, strStart - matchStart);
                  int newMatch = strStart + matchLength;
                  strStart += 1;
                  // When the encoder is full, strStart jumps past the match without hashing the
                  // positions it skips.
                  if (full){
                    strStart = newMatch;
                    return true;
                  }
                  while (strStart < newMatch) {
                      int slot = (window[strStart] << 6 ^
                              window[strStart + 1] << 3 ^
                              window[strStart + 2]) &
                          0x3FFF;
                      short s = head[slot];
                      head[slot] = (short)strStart;
                      prev[strStart] = s;
                      strStart++;
                    }
                  }
            else{
                  hash = (window[strStart] << 6 ^ window[strStart + 1] << 3 ^ window[strStart + 2]) & 0x3FFF;

                  short s = head[hash];
                  head[hash] = (short)strStart;
                  prev[strStart] = s;

                  full = blockEncoder.writeLiteral(window[(strStart++)] & 0xFF);
                }
            if (full){
                return true;
              }

          }
        // On the normal path (flush true) this reports not full and lets deflate wait for more
        // input. Otherwise it drains the tail with deflateSlow and reports full so the block gets
        // flushed.
        if (flush){
            return false;
          }
        this.deflateSlow();
        return true;
      }

    /**
     * Drains the window's tail when fewer than 259 bytes remain: niceLength is capped at the bytes
     * left, matches need at least 3 bytes, and the last two bytes, which cannot start a hash, go
     * out as literals.
     */
    private void deflateSlow() {
    while (strStart < lookaheadEnd - 2) {
        int hash = hash(window[strStart], window[strStart + 1], window[strStart + 2]);
        matchLength = 0;
        if (head[hash] != -1) {
            // Example: with 10 bytes left niceLength is 10, so no match can run past lookaheadEnd.
            int nice = lookaheadEnd - strStart;
            niceLength = (nice < 258) ? nice : 258;
            longestMatch( hash ,  0);
        }
        insertString(window[strStart], window[strStart + 1], window[strStart + 2], strStart);
        boolean full;
        if (matchLength >= 3) {
            full = blockEncoder.writeMatch(
                    matchLength, strStart - matchStart);
            int newMatch = strStart + matchLength;
            strStart += 1;
            while (strStart < newMatch) {
                // Positions within two bytes of the end have no full 3-byte string, so they are
                // skipped instead of hashed.
                if (strStart < lookaheadEnd - 2) {
                    insertString(window[strStart], window[strStart + 1], window[strStart + 2], strStart);
                }
                strStart++;
            }
        } else {
            full = blockEncoder.writeLiteral(window[(strStart++)] & 0xFF);
        }
        if (full) {
            return;
        }
        }
    while (strStart < lookaheadEnd) {
        boolean full = blockEncoder.writeLiteral(window[(strStart++)] & 0xFF);
        if (full){
            return;
          }

        }
    }

    private void fillWindow() {
        // When the new input would overflow the window and more than 32768 bytes lie before
        // strStart, the oldest bytes are dropped so that exactly 32768 bytes of history remain.
        // That matches the distance limit in longestMatch. Example: strStart 40000 drops 7232
        // bytes and becomes 32768.
        if (lookaheadEnd + inputEnd - inputPos >= 65535 && strStart > 32768) {
            int more = strStart - 32768;
            System.arraycopy(window, more, window, 0, lookaheadEnd - more);
            slideWindow(more);

            strStart  -= more;
            lookaheadEnd -= more;
        }
        // Only as much input as fits in the window is copied; the rest stays between inputPos and
        // inputEnd for later calls.
        int more = Math.min(65535 - lookaheadEnd, inputEnd - inputPos);
        System.arraycopy(input, inputPos, window, lookaheadEnd, more);

        lookaheadEnd  += more;
        inputPos += more;
    }

    @Override
    public int deflate(byte[] buf, int off, int len) throws DeflateException {
        // Output left from an earlier call is returned first, and no new compression happens until
        // it is drained.
        if (!pending.isEmpty()) {
            return readPending(buf, off, len);
        }
        if (inputPos < inputEnd)
            fillWindow();
        // If deflateFast returns false, meaning the block is not full, control falls through to
        // the state checks, so in state 0 the call returns 0 and waits for more input.
        if ((strStart + 257 <= lookaheadEnd) && (this.deflateFast(true))) {
            blockEncoder.flushBlock(pending, false);
            blockEncoder.reset();
        }
        else if ((state == 1) || (state == 3)) {
            this.deflateFast(false);

            // If the tail did not all fit in the current block, a non-final block is flushed and a
            // later call continues the drain.
            if (strStart != lookaheadEnd){
                blockEncoder.flushBlock(pending, false);
                blockEncoder.reset();
            } else {
                blockEncoder.flushBlock(pending, state == 1);
                blockEncoder.reset();
                if (state == 1) {
					pending.flushBits();
				}
                // Example: state 1 flushes the last block, calls flushBits and becomes 2, while
                // state 3 flushes a non-final block and returns to 0.
                state = (state == 1) ? 2 : 0;
            }
        }
        else if (state != 2) {
            // State 2 still hands out whatever is pending; any other state with no work returns 0.
            return 0;
        }

        return readPending(buf, off, len);
    }
}
