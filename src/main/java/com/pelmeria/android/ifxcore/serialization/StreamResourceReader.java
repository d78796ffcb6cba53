/*
 * Decodes values from an InputStream with the low part of each value first. Floats and doubles
 * reuse the integer bit patterns, and var longs use 7-bit groups with zig-zag signing. Optional
 * reads go through readOptional, and strings and arrays first read a length through readLength.
 * Fixed-size reads throw IOException at end of stream.
 */
package com.pelmeria.android.ifxcore.serialization;

import com.pelmeria.android.ifxcore.LengthType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;

/**
 * A reader for primitives and java.util.Date's that uses input streams.
 */
public class StreamResourceReader implements ResourceReader {
    /**
     * Caps the first allocation for length-prefixed arrays, so a huge or corrupt length reserves
     * more only as data actually arrives.
     */
    private static final int INITIAL_ARRAY_CAPACITY = 4096;

    private InputStream _is;

    public StreamResourceReader(InputStream is) {
        _is = is;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Passes straight to the stream, so it may fill fewer than b.length bytes and returns -1
        // at end of stream, unlike the length-checked private readByteArray.
        return _is.read(b);
    }

    @Override
    public boolean readBoolean() throws IOException {
        int b = doReadByte();
        // Only the byte value 1 is true; 0 and any other byte read as false.
        return b == 1;
    }

    @Override
    public Boolean readBoolean(boolean optional) throws IOException {
        Boolean value = null;
        if (readOptional(optional))
            value = readBoolean();
        return value;
    }

    @Override
    public byte readByte() throws IOException {
        return (byte)doReadByte();
    }

    @Override
    public Byte readByte(boolean optional) throws IOException {
        Byte value = null;
        if (readOptional(optional))
            value = readByte();
        return value;
    }

    @Override
    public int readUnsignedByte() throws IOException {
        return readByte() & 0x00FF;
    }

    @Override
    public Integer readUnsignedByte(boolean optional) throws IOException {
        Integer value = null;
        if (readOptional(optional))
            value = readUnsignedByte();
        return value;
    }

    @Override
    public short readShort() throws IOException {
        short value = 0;
        // Low byte first. The compound |= narrows the int to short, so a high byte above 0x7F
        // makes the result negative: bytes 0x00, 0xFF give 0xFF00, which is -256.
        value |= doReadByte() & 0x00FF;
        value |= doReadByte() << 8;
        return value;
    }

    @Override
    public Short readShort(boolean optional) throws IOException {
        Short value = null;
        if (readOptional(optional))
            value = readShort();
        return value;
    }

    @Override
    public int readUnsignedShort() throws IOException {
        int value = 0;
        // Same byte order as readShort, but the result is kept in an int, so it stays in 0..65535.
        value |= doReadByte() & 0x000000FF;
        value |= doReadByte() << 8;
        return value;
    }

    @Override
    public Integer readUnsignedShort(boolean optional) throws IOException {
        Integer value = null;
        if (readOptional(optional))
            value = readUnsignedShort();
        return value;
    }

    @Override
    public int readInt24() throws IOException {
        int value = 0;
        value |= doReadByte() & 0x000000FF;
        value |= (doReadByte() & 0x000000FF) << 8;
        // doReadByte returns 0..255, so shifting the third byte by 16 adds no sign bits and the
        // result spans 0..0xFFFFFF; bytes 0xFF, 0xFF, 0xFF give 16777215.
        value |= doReadByte() << 16;
        return value;
    }

    @Override
    public Integer readInt24(boolean optional) throws IOException {
        Integer value = null;
        if (readOptional(optional))
            value = readInt24();
        return value;
    }

    @Override
    public int readInt() throws IOException {
        int value = 0;
        // The low short is masked so its sign extension can't fill the upper half, and the high
        // short supplies the sign: bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678.
        value |= readShort() & 0x0000FFFF;
        value |= readShort() << 16;
        return value;
    }

    @Override
    public Integer readInt(boolean optional) throws IOException {
        Integer value = null;
        if (readOptional(optional))
            value = readInt();
        return value;
    }

    @Override
    public long readUnsignedInt() throws IOException {
        return readInt() & 0xFFFFFFFFL;
    }

    @Override
    public long readVarLong() throws IOException {
        long ret = readUnsignedVarLong();

        // Zig zag decode.
        return zigZagDecode(ret);
    }

    @Override
    public Long readVarLong(boolean optional) throws IOException {
        Long result = null;
        if(readOptional(optional))
            result = readVarLong();
        return result;
    }

    @Override
    public long readUnsignedVarLong() throws IOException {
        // Groups arrive most significant first. Each byte's low 7 bits go below the bits read so
        // far, and a set 0x80 bit means another byte follows: bytes 0x81, 0x00 give 1 << 7 | 0 =
        // 128. readByte sign-extends, but the 0x80 test still sees that bit. No group limit
        // applies, so bits beyond 64 shift out.
        long ret = 0;
        int b;

        do {
            b = readByte();
            ret = ret << 7 | (b & 0x0000007F);
        }
        while((b & 0x00000080) > 0);

        return ret;
    }

    @Override
    public Long readUnsignedVarLong(boolean optional) throws IOException {
        Long result = null;
        if(readOptional(optional))
            result = readUnsignedVarLong();
        return result;
    }

    @Override
    public Long readUnsignedInt(boolean optional) throws IOException {
        Long value = null;
        if (readOptional(optional))
            value = readUnsignedInt();
        return value;
    }

    @Override
    public long readLong() throws IOException {
        long value = 0;
        // Low 32 bits come first, and each half is masked so the low half's sign does not fill the
        // high half.
        value |= readInt() & 0xFFFFFFFFL;
        value |= (readInt() & 0xFFFFFFFFL) << 32;
        return value;
    }

    @Override
    public Long readLong(boolean optional) throws IOException {
        Long value = null;
        if (readOptional(optional))
            value = readLong();
        return value;
    }

    @Override
    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public Float readFloat(boolean optional) throws IOException {
        Float value = null;
        if (readOptional(optional))
            value = readFloat();
        return value;
    }

    @Override
    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public Double readDouble(boolean optional) throws IOException {
        Double value = null;
        if (readOptional(optional))
            value = readDouble();
        return value;
    }

    @Override
    public String readString(short lengthType, boolean optional) throws IOException {
        String value = null;
        if (readOptional(optional)) {
            int length = readLength(lengthType);
            byte[] bytes = readByteArray(length);
            // The length counts bytes, not characters, and the bytes are decoded with the platform
            // default charset.
            value = new String(bytes);
        }
        return value;
    }

    @Override
    public Date readDate(boolean optional) throws IOException {
        Date date = null;
        // The optional flag is consumed inside readLong, and the long is taken as epoch
        // milliseconds.
        Long value = readLong(optional);
        if (value != null)
            date = new Date(value);
        return date;
    }

    @Override
    public boolean[] readBooleanArray(short lengthType, boolean optional) throws IOException {
        boolean[] result = null;
        if (readOptional(optional)) {
            int length = readLength(lengthType);
            // The array starts with at most INITIAL_ARRAY_CAPACITY slots and grows only as
            // elements are read: a length of 10000 allocates 4096, then 8192, then 10000, and a
            // stream that ends early fails in readBoolean first.
            result = new boolean[Math.min(length, INITIAL_ARRAY_CAPACITY)];
            for (int i = 0; i < length; i++) {
                if (i == result.length)
                    result = Arrays.copyOf(result, grow(result.length, length));
                result[i] = readBoolean();
            }
        }
        return result;
    }

    @Override
    public byte[] readByteArray(short lengthType, boolean optional) throws IOException {
        byte[] result = null;
        if (readOptional(optional)) {
            int length = readLength(lengthType);
            result = readByteArray(length);
        }
        return result;
    }

    @Override
    public byte[] readAllBytes(boolean optional) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while((len = _is.read(buf)) > 0)
            baos.write(buf, 0, len);
        return baos.toByteArray();
    }

    @Override
    public int[] readIntArray(short lengthType, boolean optional) throws IOException {
        int[] result = null;
        if (readOptional(optional)) {
            int length = readLength(lengthType);
            // Grows the same way as readBooleanArray; each element is a four-byte readInt.
            result = new int[Math.min(length, INITIAL_ARRAY_CAPACITY)];
            for (int i = 0; i < length; i++) {
                if (i == result.length)
                    result = Arrays.copyOf(result, grow(result.length, length));
                result[i] = readInt();
            }
        }
        return result;
    }

    @Override
    public int[] readVarIntArray(short lengthType, boolean optional, boolean signed) throws IOException {
        int[] result = null;
        if (readOptional(optional)) {
            int length = readLength(lengthType);
            result = new int[Math.min(length, INITIAL_ARRAY_CAPACITY)];
            for (int i = 0; i < length; i++) {
                if (i == result.length)
                    result = Arrays.copyOf(result, grow(result.length, length));
                result[i] = (int)(signed ? readVarLong() : readUnsignedVarLong());
            }
        }
        return result;
    }

    @Override
    public String[] readStringArray(short arrayLengthType, short stringLengthType, boolean optional) throws IOException {
        String[] result = null;
        if (readOptional(optional)) {
            int length = readLength(arrayLengthType);
            result = new String[Math.min(length, INITIAL_ARRAY_CAPACITY)];
            for (int i = 0; i < length; i++) {
                if (i == result.length)
                    result = Arrays.copyOf(result, grow(result.length, length));
                // Elements are read with optional false, so no presence byte precedes them and
                // none comes back null.
                result[i] = readString(stringLengthType, false);
            }
        }
        return result;
    }

    private int doReadByte() throws IOException {
        int result = _is.read();
        // Turning end of stream into an exception keeps fixed-size reads from treating -1 as data.
        if (result == -1)
            throw new IOException("End of the stream reached");
        return result;
    }

    private byte[] readByteArray(int length) throws IOException {
        byte[] result = new byte[Math.min(length, INITIAL_ARRAY_CAPACITY)];
        int offset = 0;
        int read = 0;
        // InputStream.read may return fewer bytes than asked, so the loop keeps reading into the
        // remaining space, grows the buffer when it is full, and stops at length or at end of
        // stream. A length of 0 skips the loop and yields an empty array.
        while (offset < length && read != -1) {
            if (offset == result.length)
                result = Arrays.copyOf(result, grow(result.length, length));
            read = _is.read(result, offset, result.length - offset);
            if (read != -1)
                offset += read;
        }
        if (offset != length)
            throw new IOException("Incorrect number of bytes read (read " + offset + ", expected " + length + ")");
        return result;
    }

    private boolean readOptional(boolean optional) throws IOException {
        // A non-optional value has no presence byte and is always read; an optional one is present
        // only when its flag byte is 1.
        return optional ? readBoolean() : true;
    }

    private int readLength(int lengthType) throws IOException {
        int length;
        switch (lengthType) {
            case LengthType.ONE_BYTE:
                length = readUnsignedByte();
                break;
            case LengthType.TWO_BYTES:
                length = readUnsignedShort();
                break;
            case LengthType.FOUR_BYTES:
                length = readInt();
                break;
            case LengthType.VAR:
                length = (int)readUnsignedVarLong();
                break;
            default:
                throw new IllegalArgumentException("Unknown length type: " + lengthType);
        }
        // FOUR_BYTES and VAR can produce negative ints, VAR by truncating the long, and those are
        // rejected here; the one- and two-byte forms are unsigned and always pass.
        if (length < 0)
            throw new IOException("Invalid length: " + length);
        return length;
    }

    private static int grow(int capacity, int length) {
        // Doubles the capacity, capped at the target length; the long product keeps capacities
        // above 2^30 from overflowing int.
        return (int)Math.min((long)capacity * 2, length);
    }

    private static long zigZagDecode(long value) {
        // Maps 0, 1, 2, 3 to 0, -1, 1, -2: the low bit carries the sign and the remaining bits the
        // magnitude.
        return ((value >>> 1) ^ -(value & 1));
    }


}
