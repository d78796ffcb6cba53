/*
 * Encodes primitives, strings, dates and arrays as little-endian bytes onto a wrapped
 * OutputStream, with values placed back to back and no framing, so a reader must consume them in
 * the same order. Every numeric value is built from writeByte, which reaches the stream through
 * doWriteByte. Each boxed overload first calls writeOptional, which writes a presence flag or
 * rejects null, and then hands off to the primitive writer. Strings and arrays are preceded by a
 * length whose width writeLength picks from a LengthType.
 */
package com.pelmeria.android.ifxcore.serialization;

import com.pelmeria.android.ifxcore.LengthType;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * This is a wrapper around any stream. The methods this class provides operate
 * on to the stream using little-endian encoding.
 */
public class StreamResourceWriter implements ResourceWriter {

	/** Underlying stream */
	protected OutputStream _os;

	/**
	 * @param os
	 *            Underlying stream
	 */
	public StreamResourceWriter(OutputStream os) {
		// Stored as given and written to directly, with no buffering in this class.
		_os = os;
	}

	// /////////////////////////////////////////////
	// Implements the ResourceWriter interface //
	// /////////////////////////////////////////////

	public void write(byte[] b) throws IOException {
		// No length prefix is written, so the reader must already know the byte count.
		doWriteBytes(b);
	}

	public void writeBoolean(boolean value) throws IOException {
		writeByte((byte) (value ? 1 : 0));
	}

	public void writeBoolean(Boolean value, boolean optional)
			throws IOException {
		if (writeOptional(value, optional)) {
			writeBoolean(value.booleanValue());
		}
	}

	public void writeByte(byte value) throws IOException {
		doWriteByte(value);
	}

	public void writeByte(Byte value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			writeByte(value.byteValue());
		}
	}

	public void writeUnsignedByte(int value) throws IOException {
		// Only the low 8 bits survive: 255 writes 0xFF and 300 (0x12C) writes 0x2C.
		writeByte((byte) value);
	}

	public void writeUnsignedByte(Integer value, boolean optional)
			throws IOException {
		if (writeOptional(value, optional)) {
			writeUnsignedByte(value.intValue());
		}
	}

	public void writeShort(short value) throws IOException {
		// Low byte first, so 0x1234 writes 0x34 then 0x12.
		writeByte((byte) (value >>> 0));
		writeByte((byte) (value >>> 8));
	}

	public void writeShort(Short value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			writeShort(value.shortValue());
		}
	}

	public void writeUnsignedShort(int value) throws IOException {
		// Values 0 to 65535 round-trip; 70000 (0x11170) keeps 0x1170 and writes 0x70, 0x11.
		writeShort((short) value);
	}

	public void writeUnsignedShort(Integer value, boolean optional)
			throws IOException {
		if (writeOptional(value, optional)) {
			writeUnsignedShort(value.intValue());
		}
	}

	public void writeInt24(int value) throws IOException {
		// Three bytes, low first; the top 8 bits of the int are dropped.
		writeByte((byte) (value >>> 0));
		writeByte((byte) (value >>> 8));
		writeByte((byte) (value >>> 16));
	}
	
	public void writeInt24(Integer value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			writeInt24(value.intValue());
		}
	}

	public void writeInt(int value) throws IOException {
		// 0x01020304 is written as 04 03 02 01.
		writeByte((byte) (value >>> 0));
		writeByte((byte) (value >>> 8));
		writeByte((byte) (value >>> 16));
		writeByte((byte) (value >>> 24));
	}
	
	public void writeInt(Integer value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			writeInt(value.intValue());
		}
	}
	
	public void writeUnsignedInt(long value) throws IOException {
		// Keeps the low 32 bits, so 4294967295L becomes int -1 and writes FF FF FF FF.
		writeInt((int) value);
	}

	public void writeUnsignedInt(Long value, boolean optional)
			throws IOException {
		if (writeOptional(value, optional)) {
			writeUnsignedInt(value.longValue());
		}
	}

	public void writeVarLong(long value) throws IOException {
		// Zig-zag keeps small negative numbers short: -1 becomes 1, 1 becomes 2 and -2 becomes 3.
		writeUnsignedVarLong(zigZagEncode(value));
	}

	public void writeVarLong(Long value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			writeVarLong(value.longValue());
		}
	}

	public void writeUnsignedVarLong(long value) throws IOException {
		// The value is split into 7-bit groups collected from the lowest up and then written
		// highest group first. Every byte except the last has 0x80 set. For 300, buf[0] = 0x2C and
		// buf[1] = 2|0x80 = 0x82, so the output is 0x82 0x2C. Zero writes a single 0. A negative
		// long still ends because >>> shifts in zeros; its 64 bits need ten groups, which exactly
		// fills buf.
		int count = 0;
		long v;
		final byte[] buf = new byte[10];
		for (v = value, buf[count] = (byte) (v & 0x7f); (v >>>= 7) > 0;) {
			buf[++count] = (byte) ((v & 0x7f) | 0x80);
		}
		while (count >= 0) {
			writeByte(buf[count--]);
		}
	}

	public void writeUnsignedVarLong(Long value, boolean optional)
			throws IOException {
		if (writeOptional(value, optional)) {
			writeUnsignedVarLong(value.longValue());
		}
	}

	public void writeLong(long value) throws IOException {
		// Low int first, so all eight bytes stay in little-endian order.
		writeInt((int) value);
		writeInt((int) (value >>> 32));
	}

	public void writeLong(Long value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			writeLong(value.longValue());
		}
	}

	public void writeFloat(float value) throws IOException {
		// The IEEE 754 bit pattern goes out as a little-endian int.
		writeInt(Float.floatToIntBits(value));
	}

	public void writeFloat(Float value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			writeFloat(value.floatValue());
		}
	}

	public void writeDouble(double value) throws IOException {
		writeLong(Double.doubleToLongBits(value));
	}

	public void writeDouble(Double value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			writeDouble(value.doubleValue());
		}
	}

	public void writeString(String value, short lengthType, boolean optional)
			throws IOException {
		if (writeOptional(value, optional)) {
			writeString(value, lengthType);
		}
	}

	public void writeDate(Date value, boolean optional) throws IOException {
		if (writeOptional(value, optional)) {
			// Milliseconds since the epoch, in eight bytes.
			writeLong(value.getTime());
		}
	}

	public void writeBooleanArray(boolean[] array, short lengthType,
			boolean optional) throws IOException {
		if (writeOptional(array, optional)) {
			// The length comes before the elements, and each boolean takes one byte.
			writeLength(array.length, lengthType);
			for (int i = 0; i < array.length; i++) {
				writeBoolean(array[i]);
			}
		}
	}

	public void writeByteArray(byte[] array, short lengthType, boolean optional)
			throws IOException {
		if (writeOptional(array, optional)) {
			writeLength(array.length, lengthType);
			for (int i = 0; i < array.length; i++) {
				writeByte(array[i]);
			}
		}
	}

	public void writeIntArray(int[] array, short lengthType, boolean optional)
			throws IOException {
		if (writeOptional(array, optional)) {
			writeLength(array.length, lengthType);
			for (int i = 0; i < array.length; i++) {
				writeInt(array[i]);
			}
		}
	}

	@Override
	public void writeVarIntArray(int[] array, short lengthType,
			boolean optional, boolean signed) throws IOException {
		if (writeOptional(array, optional)) {
			writeLength(array.length, lengthType);
			for (int i = 0; i < array.length; i++) {
				if (signed) {
					// Signed elements go through zig-zag encoding.
					writeVarLong(array[i]);
				} else {
					// The int is sign-extended to long, so a negative element takes ten bytes.
					writeUnsignedVarLong(array[i]);
				}
			}
		}
	}

	public void writeStringArray(String[] array, short arrayLengthType,
			short stringLengthType, boolean optional) throws IOException {
		if (writeOptional(array, optional)) {
			writeLength(array.length, arrayLengthType);
			for (int i = 0; i < array.length; i++) {
				// Elements go through the non-optional writeString, so a null element throws
				// NullPointerException from getBytes.
				writeString(array[i], stringLengthType);
			}
		}
	}

	// ////////////////////////////////////////
	// Helper methods //
	// ////////////////////////////////////////

	private boolean writeOptional(Object value, boolean optional)
			throws IOException {
		// When optional, a 1/0 flag is written and presence is returned. When not optional, null
		// throws before any byte is written, and non-null writes nothing and returns true.
		boolean result = value != null;
		if (optional) {
			writeBoolean(result);
		} else if (!result) {
			throw new IllegalArgumentException(
					"The value is null and not optional");
		}
		return result;
	}

	/**
	 * Writes a length as byte, short, int or var-long.
	 */
	private void writeLength(int length, int lengthType) throws IOException {
		// The fixed widths keep only the low bits, so the caller must pick a type wide enough;
		// ONE_BYTE holds lengths up to 255.
		switch (lengthType) {
		case LengthType.ONE_BYTE:
			writeUnsignedByte(length);
			break;
		case LengthType.TWO_BYTES:
			writeUnsignedShort(length);
			break;
		case LengthType.FOUR_BYTES:
			writeUnsignedInt(length);
			break;
		case LengthType.VAR:
			writeUnsignedVarLong(length);
			break;
		default:
			// For optional arrays the presence flag is already written when this throws.
			throw new IllegalArgumentException("Unknown length type: "
					+ lengthType);
		}
	}

	/**
	 * Adds a byte to the current write-sequence
	 * 
	 * @param b
	 *            byte to be added
	 */
	private void doWriteByte(byte b) throws IOException {
		// OutputStream.write(int) writes the low 8 bits, so the sign extension of b has no effect.
		_os.write(b);
	}

	/**
	 * Adds a byte-array to the current write-sequence
	 * 
	 * @param bytes
	 *            Bytes to be added
	 */
	private void doWriteBytes(byte[] bytes) throws IOException {
		_os.write(bytes);
	}

	/**
	 * Writes an UTF-8 encoded string to the resource.
	 * 
	 * @param value
	 *            String to be serialized
	 * @throws IOException
	 *             If the string cannot be written
	 */
	private void writeString(String value, int lengthType) throws IOException {
		// The prefix counts UTF-8 bytes, not chars; "é" has length 2.
		byte[] bytes = value.getBytes("utf-8");
		writeLength(bytes.length, lengthType);
		doWriteBytes(bytes);
	}

	private static long zigZagEncode(long l) {
		// l >> 63 is 0 for non-negative values and all ones for negative ones, which flips the
		// doubled bits. So 5 becomes 10 and -1 becomes (-2) ^ (-1) = 1.
		return (l << 1) ^ (l >> 63);
	}

}
