/*
 * Wraps a 32-bit integer id and builds the identifier string from that int on first use, caching
 * it unless a string was given. Equality and hashing use only the int, and serialization writes
 * just the int. Bytes from getBytes can therefore be passed to the byte-array constructor, whose
 * init call runs deserialize to read the int back.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Ident32 extends Ident {

	private static final long serialVersionUID = 20150526L;

	protected int _id32;
	
	
	public Ident32() {
		super(); // used for de-serialization
	}

	
	public Ident32(@NonNull String identifier) {
		
		super(identifier); 
		// The given string is kept as the identifier while the int is parsed from it. So
		// Ident32("007") has id 7 and identifier "007", yet it equals Ident32(7), whose identifier
		// is "7". A non-numeric string throws NumberFormatException.
		_id32 = Integer.parseInt(identifier);
	}
	
	
	public Ident32(int ident32) {
		
		super(); 
		_id32 = ident32;
	}
	
	
	/**
	 * Create an Ident32 by de-serializing from a byte array. The 
	 * bytes must be produced from {@link Ident32#getBytes()}.
	 */
	public Ident32(@NonNull byte[] bytes) {
		
		super(); 
		init(bytes);
	}
	

	@NonNull
	@Override public String getIdentifier() {
		
		if(_identifier == null) {
			_identifier = String.valueOf(_id32);
		}			
		return _identifier;
	}
	
	
	public int getId32() {
		return _id32;
	}
	

	@Override
	public int getType() {
		return TYPE_INT32;
	}
	

	@Override
	public int hashCode() {

		final int prime = 31;
		int result = 1;
		// Starting from 1, this gives 31 + id; for example, id 5 hashes to 36.
		result = prime * result + _id32;
		return result;
	}
	

	@Override
	public boolean equals(Object obj) {
		
		boolean result = true;
		if (this == obj) {
			result = true;
		}
		else if (obj == null || getClass() != obj.getClass()) {
			result = false;
		}
		else {
			Ident32 other = (Ident32) obj;
			if (this._id32 != other._id32) {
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

		_id32 = reader.readInt();
	}

	@Override
	public void serialize(ResourceWriter writer) throws IOException {

		writer.writeInt(getId32());
	}
	
	
	// OTHER
	
	public static List<Ident> from(int[] ids) {
		
		final int length = ids.length;
		List<Ident> idents = new ArrayList<>(length);

		for (int i = 0; i < length; i++) {
			idents.add(new Ident32(ids[i]));
		}
		return idents;
	}

}
