/*
 * Identifies something by a raw byte array, whose Base64 text serves as the identifier string and
 * is computed once and cached. getBytes is overridden to return that array itself rather than a
 * serialized form. As a result, serialize writes the raw data as a byte array, and the inherited
 * toBase64 gives the same text as getIdentifier.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.util.Base64;

import java.io.IOException;
import java.util.Arrays;

public class IdentByteArray extends Ident {

	private static final long serialVersionUID = 20150526L;

	protected byte[] _data;
	
	
	public IdentByteArray() {
		super(); // used for serialization
	}

	
	public IdentByteArray(@NonNull byte[] bytes) {
		super(); 
		// The array is stored by reference, not copied, so changing it afterwards alters this
		// ident's data.
		_data = bytes;
	}


	public IdentByteArray(String base64) {
		
		super(); 
		_data = Base64.decode(base64, 0);
	}


	@NonNull
	@Override
	public byte[] getBytes() {
		return _data;
	}
	
	@NonNull
	@Override 
	public String getIdentifier() {

		if(_identifier == null) {
			_identifier = Base64.encodeToString(_data, 2);
		}			
		return _identifier;
	}


	@Override
	public int getType() {
		return TYPE_BYTE_ARRAY;
	}
	

	@Override
	public int hashCode() {
		
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Arrays.hashCode(_data);
		return result;
	}
	

	@Override
	public boolean equals(Object obj) {
		
		boolean result = true;
		if (this == obj) {
			result = true;
		}
		else if (!super.equals(obj)) {
			result = false;
		}
		else if (getClass() != obj.getClass()) {
			result = false;
		}
		else {
			IdentByteArray other = (IdentByteArray) obj;
			if (!Arrays.equals(_data, other._data)) {
				result = false;
			}
		}
		return result;
	}


	
	// SERIALIZABLE IMPLEMENTATION
	
	/**
	 * All idents must be serializable via the 
	 * ident.serialize() / ident.deserialize() 
	 */
	@Override
	public void deserialize(ResourceReader reader) throws IOException {
		
		this._data = reader.readByteArray((short) 0, false);
	}

	@Override
	public void serialize(ResourceWriter writer) throws IOException {

		writer.writeByteArray(getBytes(), (short) 0, false);
	}
}
