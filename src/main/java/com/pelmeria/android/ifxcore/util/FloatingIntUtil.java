package com.pelmeria.android.ifxcore.util;

/**
 * Packs a non-negative long into an int with a 5 bit exponent and a 27 bit mantissa, so that the
 * raw ints, compared unsigned, keep the order of the values. Values below 2^27 are kept exactly;
 * larger ones lose their lowest bits.
 */
public class FloatingIntUtil {

	private static final int MANTISSA_BITS = 27;
	private static final long MANTISSA_LIMIT = 1L << MANTISSA_BITS;
	private static final int MANTISSA_MASK = (int) (MANTISSA_LIMIT - 1);

	private FloatingIntUtil() {
	}

	public static int toFloatingInt(long value) {
		if (value < 0)
			throw new IllegalArgumentException("Negative value: " + value);
		int exponent = 0;
		// Shift right until the value fits in 27 bits. For example, 2^28+5 needs exponent 2, which
		// leaves the mantissa 2^26+1.
		while ((value >> exponent) >= MANTISSA_LIMIT)
			exponent++;
		// Only five bits hold the exponent, so values needing more than 31 shifts are rejected.
		if (exponent > 31)
			throw new IllegalArgumentException("Value too large: " + value);
		return (exponent << MANTISSA_BITS) | (int) (value >> exponent);
	}

	public static long fromFloatingInt(int rawValue) {
		int exponent = rawValue >>> MANTISSA_BITS;
		long mantissa = rawValue & MANTISSA_MASK;
		// Dropped low bits come back as zeros, so the example above decodes to 2^28+4.
		return mantissa << exponent;
	}
}
