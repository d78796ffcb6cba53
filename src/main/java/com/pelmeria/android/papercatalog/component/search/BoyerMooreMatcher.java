package com.pelmeria.android.papercatalog.component.search;

import java.io.UnsupportedEncodingException;

public class BoyerMooreMatcher {

	private final int _BASE = 256;
	private byte[] _pattern;
	private int[] _occurrence;

	/**
	 * Builds the bad-character table: for each byte value, the last index where it occurs in the
	 * pattern, or -1 if absent.
	 */
	public BoyerMooreMatcher(byte[] pattern) {
		_pattern = pattern;
		_occurrence = new int[_BASE];
		for (int c = 0; c < _BASE; c++) //Initialize all occurences as -1
			_occurrence[c] = -1;

		// A later index overwrites an earlier one, so for the pattern "abca" the slot for 'a' ends
		// at 3.
		for (int j = 0; j < _pattern.length; j++) // Latest occurence of each character
			_occurrence[_pattern[j] + 128] = j;
	}

	public BoyerMooreMatcher(String pattern) {
		this(pattern.getBytes());
	}

	public BoyerMooreMatcher(String pattern, String charsetName) {
		this(getBytes(pattern, charsetName));
	}

	private static byte[] getBytes(String pattern, String charsetName) {
		try {
			return pattern.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unsupported charset for the given pattern.", e);
		}
	}

	public String getPatterm() {
		return new String(_pattern);
	}

	public int getPatternLength() {
		return _pattern.length;
	}

	public int match(byte[] data) {
		return match(data, data.length, 0);
	}

	/**
	 * Returns the first index at or after offset where the pattern starts within the first
	 * dataLength bytes, or -1. An empty pattern matches at offset at once.
	 */
	public int match(byte[] data, int dataLength, int offset) {
		int m = _pattern.length;
		int skip;
		for (int i = offset; i <= (dataLength - m); i += skip) {
			// Zero marks "no mismatch yet". Every mismatch sets skip to at least 1, so zero after
			// the inner loop means a full match.
			skip = 0; //Used for checking if the pattern matches character by character
			// Compares right to left, as the bad-character shift needs.
			for (int j = m - 1; j >= 0; j--) {
				byte b = data[i + j];
				if (_pattern[j] != b) {
					// Aligns the mismatched data byte with its last occurrence in the pattern.
					// With a mismatch at j = 4 on a byte last seen at index 1, the shift is 3. A
					// byte absent from the pattern gives j + 1. The floor of 1 keeps the scan
					// moving when the last occurrence lies right of j.
					skip = Math.max(1, j - _occurrence[b + 128]);
					break; //Mismatch, shift the pattern
				}
			}
			if (skip == 0) {  //Check if the pattern match the data, if yes return the offset.
				return i;
			}
		}
		return -1;
	}
}
