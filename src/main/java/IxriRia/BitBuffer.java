/*
 * Packs bit fields of varying length into a growable byte array, lowest bits first, and lets the
 * packed bytes be read back. writeBits gathers bits in an int accumulator and stores two bytes
 * whenever 16 or more bits are pending. flushBits stores the remaining partial bytes. readBytes
 * drains from readPos and rewinds both positions once everything written has been read.
 */
package IxriRia;

public class BitBuffer {
    protected byte[] data = new byte[33068];
    int readPos;
    int writePos;
    int bitAccumulator;
    int bitCount;
    /**
     * Kept 20 bytes below the array length, so the two-byte store that follows the writePos >
     * limit check stays in bounds.
     */
    int limit = 33048;

    /**
     * Clears the positions, the bit count and any pending accumulator bits.
     */
    public void reset() {
        this.readPos = (this.writePos = this.bitCount = this.bitAccumulator = 0);
    }

    /**
     * Doubles the array, copies the old bytes over and moves limit to the new length minus 20.
     */
    public void grow() {
        byte[] larger = new byte[this.data.length * 2];

        System.arraycopy(this.data, 0, larger, 0, this.data.length);
        this.data = larger;
        this.limit = (this.data.length - 20);
    }

    /**
     * At most 15 bits can be pending here, so at most two bytes are written: with 10 pending bits,
     * the low 8 go first, then bits 8 and 9.
     */
    public void flushBits() {
        if (this.writePos == this.data.length) {
            grow();
        }
        if (this.bitCount > 0) {
            this.data[(this.writePos++)] = ((byte) this.bitAccumulator);
        }
        if (this.bitCount > 8) {
            this.data[(this.writePos++)] = ((byte) (this.bitAccumulator >> 8));
        }
        this.bitAccumulator = (this.bitCount = 0);
    }

    // bits are collected least significant first and written out two bytes at a time
    public void writeBits(int value, int length) {
        // value is ORed in without masking, so it must have no bits set at or above length.
        // Example: writeBits(5, 3) then writeBits(1, 1) leaves accumulator 0b1101 and bitCount 4.
        this.bitAccumulator |= value << this.bitCount;
        this.bitCount += length;
        if (this.bitCount >= 16) {
            if (this.writePos > this.limit) {
                grow();
            }
            this.data[(this.writePos++)] = ((byte) this.bitAccumulator);
            this.data[(this.writePos++)] = ((byte) (this.bitAccumulator >> 8));

            // The unsigned shift keeps only the leftover bits: with bitCount 20, four bits stay
            // pending.
            this.bitAccumulator >>>= 16;
            this.bitCount -= 16;
        }
    }

    public boolean isEmpty() {
        return this.writePos == 0;
    }

    public int readBytes(byte[] buffer, int offset, int length) {
        // A whole pending byte is moved into data so it can be read now; up to seven bits may stay
        // in the accumulator.
        if (this.bitCount >= 8) {
            this.data[(this.writePos++)] = ((byte) this.bitAccumulator);
            this.bitAccumulator >>>= 8;
            this.bitCount -= 8;
        }
        int count = Math.min(length, this.writePos - this.readPos);
        System.arraycopy(this.data, this.readPos, buffer, offset, count);
        this.readPos += count;
        // Once everything is drained, both positions return to 0 and the array is reused from its
        // start.
        if (this.readPos == this.writePos) {
            this.writePos = (this.readPos = 0);
        }
        return count;
    }
}
