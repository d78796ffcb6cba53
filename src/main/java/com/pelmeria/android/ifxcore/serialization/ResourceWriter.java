/*
 * Declares the writing side of the serialization format, mirroring ResourceReader method for
 * method: fixed-width writes, boxed overloads with an optional flag, and strings and arrays with a
 * lengthType for their length prefix. Data written here can only be read back by the matching
 * reader calls, made in the same order with the same optional, lengthType and signed arguments.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.util.Date;

/**
 * The interface for serialization of primitives and date.
 */
public interface ResourceWriter {
    void write(byte[] b) throws IOException;
    void writeBoolean(boolean value) throws IOException;
    /**
     * An optional write must be read back with the optional overload and the flag set, because
     * StreamResourceReader then expects a presence byte before the value.
     */
    void writeBoolean(Boolean value, boolean optional) throws IOException;
    void writeByte(byte value) throws IOException;
    void writeByte(Byte value, boolean optional) throws IOException;
    void writeUnsignedByte(int value) throws IOException;
    void writeUnsignedByte(Integer value, boolean optional) throws IOException;
    void writeShort(short value) throws IOException;
    void writeShort(Short value, boolean optional) throws IOException;
    void writeUnsignedShort(int value) throws IOException;
    void writeUnsignedShort(Integer value, boolean optional) throws IOException;
    void writeInt(int value) throws IOException;
    void writeInt(Integer value, boolean optional) throws IOException;
    void writeInt24(int value) throws IOException;
    void writeInt24(Integer value, boolean optional) throws IOException;
    void writeUnsignedInt(long value) throws IOException;
    void writeUnsignedInt(Long value, boolean optional) throws IOException;
    void writeLong(long value) throws IOException;
    void writeLong(Long value, boolean optional) throws IOException;
    /**
     * Pairs with readVarLong, which zig-zag decodes a var long of 7-bit groups; the unsigned
     * variant pairs with readUnsignedVarLong.
     */
    void writeVarLong(long value) throws IOException;
    void writeVarLong(Long value, boolean optional)throws IOException;
    void writeUnsignedVarLong(long value) throws IOException;
    void writeUnsignedVarLong(Long value, boolean optional) throws IOException;
    void writeFloat(float value) throws IOException;
    void writeFloat(Float value, boolean optional) throws IOException;
    void writeDouble(double value) throws IOException;
    void writeDouble(Double value, boolean optional) throws IOException;
    void writeString(String value, short lengthType, boolean optional) throws IOException;
    void writeDate(Date value, boolean optional) throws IOException;
    void writeBooleanArray(boolean[] values, short lengthType, boolean optional) throws IOException;
    void writeByteArray(byte[] values, short lengthType, boolean optional) throws IOException;
    void writeIntArray(int[] values, short lengthType, boolean optional) throws IOException;
    void writeVarIntArray(int[] values, short lengthType, boolean optional, boolean signed) throws IOException;
    /**
     * The two length types must match those later given to readStringArray.
     */
    void writeStringArray(String[] values, short arrayLengthType, short stringLengthType, boolean optional) throws IOException;
}
