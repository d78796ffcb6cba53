/*
 * Declares the reading side of the serialization format. Each fixed-width type has a plain read
 * and a boxed overload that takes an optional flag, and strings and arrays take a lengthType that
 * selects how their length prefix is encoded. Calls must follow the order and use the arguments
 * the data was written with.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.util.Date;

/**
 * The interface for deserialization of primitives and date.
 */
public interface ResourceReader {
    /**
     * Unlike the typed reads, a short fill is not an error here; StreamResourceReader passes back
     * the underlying stream's byte count.
     */
    int read(byte[] b) throws IOException;
    boolean readBoolean() throws IOException;
    /**
     * In StreamResourceReader the optional overloads read a presence byte first and return null
     * when the value is absent.
     */
    Boolean readBoolean(boolean optional) throws IOException;
    byte readByte() throws IOException;
    Byte readByte(boolean optional) throws IOException;
    int readUnsignedByte() throws IOException;
    Integer readUnsignedByte(boolean optional) throws IOException;
    short readShort() throws IOException;
    Short readShort(boolean optional) throws IOException;
    int readUnsignedShort() throws IOException;
    Integer readUnsignedShort(boolean optional) throws IOException;
    int readInt() throws IOException;
    Integer readInt(boolean optional) throws IOException;
    int readInt24() throws IOException;
    Integer readInt24(boolean optional) throws IOException;
    long readUnsignedInt() throws IOException;
    Long readUnsignedInt(boolean optional) throws IOException;
    long readLong() throws IOException;
    Long readLong(boolean optional) throws IOException;
    long readVarLong() throws IOException;
    Long readVarLong(boolean optional) throws IOException;
    long readUnsignedVarLong() throws IOException;
    Long readUnsignedVarLong(boolean optional) throws IOException;
    float readFloat() throws IOException;
    Float readFloat(boolean optional) throws IOException;
    double readDouble() throws IOException;
    Double readDouble(boolean optional) throws IOException;
    String readString(short lengthType, boolean optional) throws IOException;
    Date readDate(boolean optional) throws IOException;
    boolean[] readBooleanArray(short lengthType, boolean optional) throws IOException;
    byte[] readByteArray(short lengthType, boolean optional) throws IOException;
    byte[] readAllBytes(boolean optional) throws IOException;
    int[] readIntArray(short lengthType, boolean optional) throws IOException;
    /**
     * signed picks zig-zag decoded var longs over plain unsigned ones, and each entry is narrowed
     * to int.
     */
    int[] readVarIntArray(short lengthType, boolean optional, boolean signed) throws IOException;
    /**
     * Takes two length types: one for the element count and one for each string's byte length.
     */
    String[] readStringArray(short arrayLengthType, short stringLengthType, boolean optional) throws IOException;
}
