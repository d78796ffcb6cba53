/*
 * Reads and writes array length prefixes in one of four widths, chosen by a length-type code. The
 * read and write switches have matching branches, so a length must be read back with the same code
 * it was written with. Any other code throws IllegalArgumentException.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

public class LengthType {
	
	public static final short ONE_BYTE = 0;
	public static final short TWO_BYTES = 1;
	public static final short FOUR_BYTES = 2;
	public static final short VAR = 3;
	
	public static int readArrayLength(ResourceReader reader, short lengthType)  throws IOException {
		switch(lengthType) {
		case LengthType.ONE_BYTE:
			return reader.readUnsignedByte();
			
		case LengthType.TWO_BYTES:
			return reader.readUnsignedShort();
			
		case LengthType.FOUR_BYTES:
			// FOUR_BYTES is read as a signed int, unlike the unsigned one- and two-byte forms.
			return reader.readInt();
			
		case LengthType.VAR:
			// The cast keeps only the low 32 bits of the decoded variable-length value.
			return (int)reader.readUnsignedVarLong();
			
		default:
			throw new IllegalArgumentException("invalid length type for array: " + lengthType);
		}
	}
	
	public static void writeArrayLength(ResourceWriter writer, short lengthType, int length) throws IOException {
		switch(lengthType) {
		case LengthType.ONE_BYTE:
			writer.writeUnsignedByte(length);
			break;
			
		case LengthType.TWO_BYTES:
			writer.writeUnsignedShort(length);
			break;
			
		case LengthType.FOUR_BYTES:
			writer.writeInt(length);
			break;
			
		case LengthType.VAR:
			writer.writeUnsignedVarLong(length);
			break;
			
		default:
			throw new IllegalArgumentException("invalid length type for array: " + lengthType);
		}
	}
}
