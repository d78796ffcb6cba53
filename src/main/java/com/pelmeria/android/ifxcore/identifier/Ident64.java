/*
 * Wraps a 64-bit id and serializes only the long; the identifier string is derived from the long
 * on first use unless a string was given. Equality needs both the inherited identifier-text match
 * and the same long. So Ident64("007") and Ident64(7) are not equal, because their texts "007" and
 * "7" differ.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

public class Ident64 extends Ident {

	private static final long serialVersionUID = 20150526L;

	protected long _id64;
	
	
	public Ident64() {
		super(); // used for serialization
	}


	public Ident64(@NonNull String identifier) {
		
		super(); 
		_id64 = Long.parseLong(identifier);
		_identifier = identifier;
	}
	
	
	public Ident64(long ident64) {
				
		super(); 
		_id64 = ident64;
	}
	

	@NonNull
	@Override public String getIdentifier() {
		
		if(_identifier == null) {
			_identifier = String.valueOf(_id64);
		}			
		return _identifier;
	}
	
	
	public long getId64() {
		return this._id64;
	}
	
	
	@Override
	public int getType() {
		return TYPE_INT64;
	}

	
	@Override
	public int hashCode() {
		
		final int prime = 31;
		int result = super.hashCode();
		// Folds the long into an int by XOR-ing its upper and lower 32 bits (1 folds to 1), then
		// mixes it with the identifier-based base hash.
		result = prime * result + (int) (_id64 ^ (_id64 >>> 32));
		return result;
	}

	
	@Override
	public boolean equals(Object obj) {
		
		boolean result = true;;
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
			Ident64 other = (Ident64) obj;
			if (_id64 != other._id64) {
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
		
		// Only the long is read; an already cached _identifier is left as it is.
		this._id64 = reader.readLong();
	}

	
	@Override
	public void serialize(ResourceWriter writer) throws IOException {
		
		writer.writeLong(getId64());
	}
}
