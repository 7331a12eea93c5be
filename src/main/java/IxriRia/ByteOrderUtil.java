package IxriRia;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Reads little-endian numbers.
 */
class ByteOrderUtil {

	public static int getInt(byte[] b, int off) {
		// Masking with 255 stops sign extension; bytes 01 00 00 80 give 0x80000001.
		return (b[off] & 255) | (b[off + 1] & 255) << 8 | (b[off + 2] & 255) << 16 | (b[off + 3] & 255) << 24;
	}

	public static long getLong(byte[] b, int off) {
		// The low word is masked to stay unsigned before the high word is ORed in.
		return (getInt(b, off) & 0xFFFFFFFFL) | (long) getInt(b, off + 4) << 32;
	}

	public static long getLongBits(byte[] b, int off) {
		return getLong(b, off);
	}

	/**
	 * The finite value of an IEEE 754-2008 Decimal128 in binary integer decimal form, given its
	 * low and high 64 bits.
	 */
	public static BigDecimal toDecimal(long low, long high) {
		int exponent;
		BigInteger coefficient;
		if ((high & 0x6000000000000000L) == 0x6000000000000000L) {
			// The coefficient would pass 34 digits: the value is zero with this exponent.
			exponent = (int) ((high >>> 47) & 0x3FFF);
			coefficient = BigInteger.ZERO;
		} else {
			exponent = (int) ((high >>> 49) & 0x3FFF);
			// A 113-bit coefficient: 49 bits from high and 64 from low, read unsigned.
			coefficient = BigInteger.valueOf(high & 0x1FFFFFFFFFFFFL).shiftLeft(64)
					.add(new BigInteger(Long.toUnsignedString(low)));
		}
		// The exponent bias is 6176, so a stored exponent of 6176 gives scale 0.
		BigDecimal value = new BigDecimal(coefficient, 6176 - exponent);
		return high < 0 ? value.negate() : value;
	}
}
