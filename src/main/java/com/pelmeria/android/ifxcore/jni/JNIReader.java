/*
 * Implements ResourceReader by passing each read, with a native handle, to native decoding code.
 * Because consecutive calls read consecutive parts of the data, values must be read in the order
 * they were written. Optional values follow one pattern: when optional is true, a boolean presence
 * flag is read first, the value is read only if the flag is true, and otherwise the result is
 * null. Scalar reads apply that flag in Java through readOptional, while array, date, string and
 * all-bytes reads pass the optional flag on to native code. readStringArray mixes both approaches:
 * it reads the length in Java and then reads each element natively.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.LengthType;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;
import java.util.Date;

public class JNIReader implements ResourceReader
{
	/**
	 * Native reader handle given at construction; this class has no method that releases it.
	 */
	private long _peer;
	
	public JNIReader(long peer)
	{
		_peer = peer;
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// ResourceReader Implementation
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------//

	@Override
	public int read(byte[] buffer) throws IOException
	{
		// Passes the full array length as the maximum, so native code may fill up to buffer.length
		// bytes and returns the count it read. A null buffer throws NullPointerException before
		// the native call.
		return readNative(_peer, buffer, buffer.length);
	}

	@Override
	public byte[] readAllBytes(boolean optional) throws IOException
	{
		return readAllBytesNative(_peer, optional);
	}
	
	@Override
	public boolean readBoolean() throws IOException
	{
		return readBooleanNative(_peer);
	}
	
	@Override
	public Boolean readBoolean(boolean optional) throws IOException
	{
		// Null means absent: with optional true and a false flag in the stream, only the flag is
		// consumed and null is returned.
		Boolean value = null;

		if(readOptional(optional))
		{
			value = readBooleanNative(_peer);
		}
			
		return value;
	}

    @Override
    public byte readByte()
    {
        return readByteNative(_peer);
    }

    @Override
    public Byte readByte(boolean optional)
    {
        Byte value = null;

        if(readOptional(optional))
        {
            value = readByteNative(_peer);
        }

        return value;
    }

	@Override
	public boolean[] readBooleanArray(short arrayLengthType, boolean optional) throws IOException
	{
		// The length prefix and any optional flag for arrays are decoded entirely in native code,
		// using the given length type.
		return readBooleanArrayNative(_peer, arrayLengthType, optional);
	}

	@Override
	public byte[] readByteArray(short arrayLengthType, boolean optional) throws IOException
	{
		return readByteArrayNative(_peer, arrayLengthType, optional);
	}

	@Override
	public Date readDate(boolean optional) throws IOException
	{
		return readDateNative(_peer, optional);
	}

	@Override
	public double readDouble() throws IOException
	{
		return readDoubleNative(_peer);
	}
	
	@Override
	public Double readDouble(boolean optional) throws IOException
	{
		Double value = null;
		
		if(readOptional(optional))
		{
			value = readDoubleNative(_peer);
		}
		
		return value;
	}

	@Override
	public float readFloat() throws IOException
	{
		return readFloatNative(_peer);
	}
	
	@Override
	public Float readFloat(boolean optional) throws IOException
	{
		Float value = null;
		
		if(readOptional(optional))
		{
			value = readFloatNative(_peer);
		}
		
		return value;
	}

	@Override
	public int readInt() throws IOException
	{
		return readIntNative(_peer);
	}
	
	@Override
	public Integer readInt(boolean optional) throws IOException
	{
		Integer value = null;
		
		if(readOptional(optional))
		{
			value = readIntNative(_peer);
		}
		
		return value;
	}
	
	@Override
	public int readInt24() throws IOException
	{
		return readInt24Native(_peer);
	}
	
	@Override
	public Integer readInt24(boolean optional) throws IOException
	{
		Integer value = null;
		
		if(readOptional(optional))
		{
			value = readInt24Native(_peer);
		}
		
		return value;
	}

	@Override
	public int[] readIntArray(short arrayLengthType, boolean optional) throws IOException
	{
		return readIntArrayNative(_peer, arrayLengthType, optional);
	}
	
	@Override
	public int[] readVarIntArray(short arrayLengthType, boolean optional, boolean signedEncoding) throws IOException
	{
		return readVarIntArrayNative(_peer, arrayLengthType, optional, signedEncoding);
	}
	
	@Override
	public long readLong() throws IOException
	{
		return readLongNative(_peer);
	}	
	
	@Override
	public Long readLong(boolean optional) throws IOException
	{
		Long value = null;
		
		if(readOptional(optional))
		{
			value = readLongNative(_peer);
		}
		
		return value;
	}
	
	@Override
	public short readShort() throws IOException
	{
		return readShortNative(_peer);
	}
	
	@Override
	public Short readShort(boolean optional) throws IOException
	{
		Short value = null;
		
		if(readOptional(optional))
		{
			value = readShortNative(_peer);
		}
		
		return value;
	}

	@Override
	public String[] readStringArray(short arrayLengthType, short stringLengthType, boolean optional) throws IOException
	{
		String[] strings = null;

		// The presence flag, when optional, covers the whole array; if it is false, no length is
		// read and null is returned.
		if(readOptional(optional))
		{
			// Passing this reader lets the length prefix be decoded from the same stream
			// immediately before the elements, using the chosen length encoding.
			final int length = LengthType.readArrayLength(this, arrayLengthType);

			// A length of zero gives an empty array rather than null.
			strings = new String[length];

			for(int i = 0; i < length; i++)
			{
				// Each element is read with optional false, so the elements carry no flags of
				// their own; only the string length type applies to each one.
				strings[i] = readStringNative(_peer, stringLengthType, false);
			}
		}

		return strings;
	}

	@Override
	public String readString(short lengthType, boolean optional) throws IOException
	{
		return readStringNative(_peer, lengthType, optional);
	}

	@Override
	public int readUnsignedByte() throws IOException
	{
		// Native code returns a short so that the unsigned range 0 to 255 keeps its value; the
		// cast only widens it to int.
		return (int)readUnsignedByteNative(_peer);
	}

	@Override
	public Integer readUnsignedByte(boolean optional) throws IOException
	{
		Integer value = null;

		if(readOptional(optional))
		{
			value = (int)readUnsignedByteNative(_peer);
		}

		return value;
	}

	@Override
	public long readUnsignedInt() throws IOException
	{
		// A long is needed because unsigned 32-bit values above 2147483647 do not fit in an int.
		return readUnsignedIntNative(_peer);
	}

	@Override
	public long readVarLong() throws IOException
	{
		// The signed and unsigned variable-length reads share one native method, and the boolean
		// selects between them: true here, false in the unsigned variants.
		return readVarLongNative(_peer, true);
	}

	@Override
	public Long readVarLong(boolean optional) throws IOException
	{
		Long value = null;

		if(readOptional(optional))
		{
			value = readVarLongNative(_peer, true);
		}

		return value;
	}

	@Override
	public long readUnsignedVarLong() throws IOException
	{
		return readVarLongNative(_peer, false);
	}

	@Override
	public Long readUnsignedVarLong(boolean optional) throws IOException
	{
		Long value = null;

		if(readOptional(optional))
		{
			value = readVarLongNative(_peer, false);
		}

		return value;
	}

	@Override
	public Long readUnsignedInt(boolean optional) throws IOException
	{
		Long value = null;

		if(readOptional(optional))
		{
			value = readUnsignedIntNative(_peer);
		}

		return value;
	}

	@Override
	public int readUnsignedShort() throws IOException
	{
		return readUnsignedShortNative(_peer);
	}

	@Override
	public Integer readUnsignedShort(boolean optional) throws IOException
	{
		Integer value = null;

		if(readOptional(optional))
		{
			value = readUnsignedShortNative(_peer);
		}

		return value;
	}

	//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// Private Operations
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------//
	
	private boolean readOptional(boolean optional)
	{
		// A non-optional value has no presence flag in the stream, so nothing is consumed and the
		// value counts as present.
		boolean ret = true;

		if(optional)
		{
			ret = readBooleanNative(_peer);
		}		
		
		return ret;
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// Native Operations
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------//
	
	private native boolean readBooleanNative(long peer);
    private native byte readByteNative(long peer);
	private native boolean[] readBooleanArrayNative(long peer, short arrayLengthType, boolean optional);
	private native byte[] readByteArrayNative(long peer, short arrayLengthType, boolean optional);
	private native Date readDateNative(long peer, boolean optional);
	private native double readDoubleNative(long peer);
	private native float readFloatNative(long peer);
	private native int readIntNative(long peer);
	private native int readInt24Native(long peer);
	private native int[] readIntArrayNative(long peer, short arrayLengthType, boolean optional);
	private native int[] readVarIntArrayNative(long peer, short arrayLengthType, boolean optional, boolean signedEncoding);
	private native int readNative(long peer, byte[] buffer, int maxLength);
	private native long readLongNative(long peer);
	private native short readShortNative(long peer);
	private native String readStringNative(long peer, short lengthType, boolean optional);
	/**
	 * The return types here are wider than the values they carry (short for an unsigned byte, int
	 * for an unsigned short, long for an unsigned int), which keeps unsigned values non-negative
	 * in Java.
	 */
	private native short readUnsignedByteNative(long peer);
	private native byte[] readAllBytesNative(long peer, boolean optional);
	private native int readUnsignedShortNative(long peer);
	private native long readUnsignedIntNative(long peer);
	private native long readVarLongNative(long peer, boolean signed);
}
