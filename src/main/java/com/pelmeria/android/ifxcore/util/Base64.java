package com.pelmeria.android.ifxcore.util;

/**
 * Base64 for idents, with the flags of android.util.Base64 (for example 2 = NO_WRAP), whose
 * coder does the work.
 */
public class Base64 {

	public static final int DEFAULT = android.util.Base64.DEFAULT;
	public static final int NO_PADDING = android.util.Base64.NO_PADDING;
	public static final int NO_WRAP = android.util.Base64.NO_WRAP;
	public static final int URL_SAFE = android.util.Base64.URL_SAFE;

	/**
	 * No instances; only the static helpers are used.
	 */
	private Base64() {
	}

	/**
	 * Flags pass through unchanged, so they must be the android.util.Base64 values above.
	 */
	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}

	public static String encodeToString(byte[] input, int flags) {
		return android.util.Base64.encodeToString(input, flags);
	}
}
