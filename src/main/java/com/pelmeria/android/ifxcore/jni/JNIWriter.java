/*
 * Forwards every value of the ResourceWriter interface to a native method, passing each one the
 * peer handle given to the constructor. Primitive writes go straight through. Boxed overloads
 * first go through writeOptional, which writes a presence flag in optional mode and rejects null
 * otherwise, and only a present value is then unboxed and written. Arrays and single strings hand
 * their optional flag and length type to the native side. The string array instead writes its
 * presence flag and length from Java and then writes each string on its own.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.LengthType;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Keeps no state but the peer handle, so every write lands in the native object that the handle
 * refers to, in the order of the calls.
 */
public class JNIWriter implements ResourceWriter {

    /**
     * The handle is stored as given, with no check, and becomes the first argument of every native
     * call.
     */
    public JNIWriter(long peer) {
        _peer = peer;
    }

    @Override
    public void write(byte[] b) throws IOException {
        writeNative(_peer, b);
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        writeBooleanNative(_peer, value);
    }

    @Override
    public void writeBoolean(Boolean value, boolean optional) throws IOException {
        // Presence is decided here in Java: in optional mode a null writes only a false flag, and
        // only a non-null value reaches the native writer, unboxed. The other boxed overloads
        // below follow the same pattern.
        if (writeOptional(value, optional)) {
            writeBooleanNative(_peer, value.booleanValue());
        }
    }

    @Override
    public void writeByte(byte value) throws IOException {
        writeByteNative(_peer, value);
    }

    @Override
    public void writeByte(Byte value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeByteNative(_peer, value.byteValue());
        }
    }

    @Override
    public void writeBooleanArray(boolean[] array, short lengthType, boolean optional) throws IOException {
        // Unlike the boxed scalars, arrays leave the presence flag and the length prefix to the
        // native side, which gets the optional flag and length type unchanged.
        writeBooleanArrayNative(_peer, array, lengthType, optional);
    }

    @Override
    public void writeByteArray(byte[] array, short lengthType, boolean optional) throws IOException {
        writeByteArrayNative(_peer, array, lengthType, optional);
    }

    /**
     * In optional mode a presence flag goes first and the date follows only when present, as for
     * the other boxed values.
     */
    @Override
    public void writeDate(Date value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            // The date is written as its millisecond count through the same native call as
            // writeLong, so a reader sees it as a plain long.
            writeLongNative(_peer, value.getTime());
        }
    }

    @Override
    public void writeDouble(double value) throws IOException {
        writeDoubleNative(_peer, value);
    }

    @Override
    public void writeDouble(Double value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeDoubleNative(_peer, value.doubleValue());
        }
    }

    @Override
    public void writeFloat(float value) throws IOException {
        writeFloatNative(_peer, value);
    }

    @Override
    public void writeFloat(Float value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeFloatNative(_peer, value.floatValue());
        }
    }

    @Override
    public void writeInt(int value) throws IOException {
        writeIntNative(_peer, value);
    }

    @Override
    public void writeInt(Integer value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeIntNative(_peer, value.intValue());
        }
    }

    @Override
    public void writeInt24(int value) throws IOException {
        writeInt24Native(_peer, value);
    }

    @Override
    public void writeInt24(Integer value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeInt24Native(_peer, value.intValue());
        }
    }

    @Override
    public void writeIntArray(int[] array, short lengthType, boolean optional) throws IOException {
        writeIntArrayNative(_peer, array, lengthType, optional);
    }

    @Override
    public void writeVarIntArray(int[] array, short lengthType, boolean optional, boolean signed) throws IOException {
        // The signed flag goes to the native side, which picks the variable-length encoding from
        // it.
        writeVarIntArrayNative(_peer, array, lengthType, optional, signed);
    }

    @Override
    public void writeLong(long value) throws IOException {
        writeLongNative(_peer, value);
    }

    @Override
    public void writeLong(Long value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeLongNative(_peer, value.longValue());
        }
    }

    @Override
    public void writeShort(short value) throws IOException {
        writeShortNative(_peer, value);
    }

    @Override
    public void writeShort(Short value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeShortNative(_peer, value.shortValue());
        }
    }

    @Override
    public void writeStringArray(String[] array, short arrayLengthType, short lengthType, boolean optional) throws IOException {
        // For example, {"a", "b"} in optional mode writes a true flag, then the length 2 in the
        // form arrayLengthType selects, then the two strings, each with its own lengthType prefix.
        if (writeOptional(array, optional)) {
            // The length goes through LengthType.writeArrayLength, which is given this writer and
            // so writes back through these same methods.
            LengthType.writeArrayLength(this, arrayLengthType, array.length);
            for (int i = 0; i < array.length; i++) {
                // Elements are written as not optional, so no per-element presence flag appears
                // and a null element is passed to the native call as it is.
                writeStringNative(_peer, array[i], lengthType, false);
            }
        }
    }

    @Override
    public void writeString(String value, short lengthType, boolean optional) throws IOException {
        // Unlike the string array, a single string passes its optional flag to the native side,
        // which then writes any presence flag.
        writeStringNative(_peer, value, lengthType, optional);
    }

    @Override
    public void writeUnsignedByte(int value) throws IOException {
        writeUnsignedByteNative(_peer, value);
    }

    @Override
    public void writeUnsignedByte(Integer value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeUnsignedByteNative(_peer, value.intValue());
        }
    }

    @Override
    public void writeUnsignedInt(long value) throws IOException {
        writeUnsignedIntNative(_peer, value);
    }

    @Override
    public void writeUnsignedInt(Long value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeUnsignedIntNative(_peer, value.longValue());
        }
    }

    @Override
    public void writeVarLong(long value) throws IOException {
        // Signed and unsigned variable-length longs share one native call and differ only in the
        // flag: true here and false in writeUnsignedVarLong.
        writeVarLongNative(_peer, value, true);
    }

    @Override
    public void writeVarLong(Long value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeVarLongNative(_peer, value.longValue(), true);
        }
    }

    @Override
    public void writeUnsignedVarLong(long value) throws IOException {
        writeVarLongNative(_peer, value, false);
    }

    @Override
    public void writeUnsignedVarLong(Long value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeVarLongNative(_peer, value.longValue(), false);
        }
    }

    @Override
    public void writeUnsignedShort(int value) throws IOException {
        writeUnsignedShortNative(_peer, value);
    }

    @Override
    public void writeUnsignedShort(Integer value, boolean optional) throws IOException {
        if (writeOptional(value, optional)) {
            writeUnsignedShortNative(_peer, value.intValue());
        }
    }

    /**
     * Returns whether the value itself should follow. With optional true, the flag is written
     * whether or not the value is null. With optional false, a non-null value writes nothing here,
     * and a null throws IllegalArgumentException before any byte is written.
     */
    private boolean writeOptional(Object value, boolean optional) throws IOException {
        boolean result = value != null;
        if (optional) {
            writeBooleanNative(_peer, result);
        } else if (!result) {
            throw new IllegalArgumentException("The value is null and not optional");
        }
        return result;
    }


    /**
     * Each native method takes the peer as its first argument, and that handle is the only link
     * between this object and its native counterpart.
     */
    native private void writeNative(long peer, byte[] b) throws IOException;
    native private void writeBooleanNative(long peer, boolean value) throws IOException;
    native private void writeByteNative(long peer, byte value) throws IOException;
    native private void writeBooleanArrayNative(long peer, boolean[] array, short lengthType, boolean optional) throws IOException;
    native private void writeByteArrayNative(long peer, byte[] array, short lengthType, boolean optional) throws IOException;
    native private void writeDoubleNative(long peer, double value) throws IOException;
    native private void writeFloatNative(long peer, float value) throws IOException;
    native private void writeInt24Native(long peer, int value) throws IOException;
    native private void writeIntNative(long peer, int value) throws IOException;
    native private void writeIntArrayNative(long peer, int[] array, short lengthType, boolean optional) throws IOException;
    native private void writeVarIntArrayNative(long peer, int[] array, short lengthType, boolean optional, boolean signed) throws IOException;
    native private void writeLongNative(long peer, long value) throws IOException;
    native private void writeShortNative(long peer, short value) throws IOException;
    native private void writeStringNative(long peer, String value, short lengthType, boolean optional) throws IOException;
    native private void writeStringArrayNative(long peer, String[] array, short lengthType, boolean optional) throws IOException;
    native private void writeUnsignedByteNative(long peer, int value) throws IOException;
    native private void writeUnsignedIntNative(long peer, long value) throws IOException;
    native private void writeVarLongNative(long peer, long value, boolean signed) throws IOException;
    native private void writeUnsignedShortNative(long peer, int value) throws IOException;

    /**
     * Assigned only in the constructor and read by every write.
     */
    private long _peer;
}
