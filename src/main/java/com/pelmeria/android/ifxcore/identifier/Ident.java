package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.ifxcore.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * Base class for all Idents. All idents must be serializable via the ident.serialize() /
 * ident.deserialize() and via Java default serialization.
 * 
 * Note: any Ident that overrides "equals()" must override "hashCode()" as well.
 */
public class Ident implements Serializable, SerializableResource {

	private static final long serialVersionUID = 20150526L;
	
	public static final int TYPE_STRING       = 0;
	public static final int TYPE_INT32        = 1;
	public static final int TYPE_INT32_ARGS   = 2;
	public static final int TYPE_EXTERNAL     = 3;
	public static final int TYPE_INT64        = 4;
	public static final int TYPE_BYTE_ARRAY   = 5;
	

	
	/**
	 * Alias kept so getOriginalIdent() can report the ident this one was derived from; when unset,
	 * the ident itself stands in.
	 */
	protected Ident _originalIdent;
	protected String _identifier;
	
	
	public Ident() {
		// default constructor for creating object from serialized data
	}

	public Ident(@NonNull String identifier) {

		_identifier = identifier;
		
	}
	
	@NonNull
	public String getIdentifier() {
		return _identifier;
	}
	
	/**
	 * only sub classes define concrete identifier types.
	 * @return the type of the Ident, default is <em>STRING</em>
	 */
	public int getType() {
		return TYPE_STRING;
	}
	

	
	@Nullable
	public String getFallbackVariant() {
		return null;
	}
	
	public void setFallbackVariant(String fallbackVariant) {
		throw new RuntimeException("not supported");
	}
	
	public boolean hasFallbackVariant() {
		return false;
	}

	/**
	 * @return the original ident if one was set, otherwise this ident.
	 */
	@Nullable
	public Ident getOriginalIdent() {
		return _originalIdent !=null ? _originalIdent : this;
	}
	
	public void setOriginalIdent(Ident originalIdent){
		_originalIdent = originalIdent;
	}
	
	
	@Override
	public int hashCode() {
		// Equal identifier strings always give equal hashes, matching equals(); the added constant
		// does not change which idents collide.
		return getIdentifier().hashCode() + 31;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj) {
			result = true;
		}
		else if (obj != null && getClass() == obj.getClass()) {
			Ident other = (Ident) obj;
			result = this.getIdentifier().equals(other.getIdentifier());
		}
		return result;
	}
	
	@Override 
	public String toString() {
		return getIdentifier();
	}
	
	
	/**
	 * Do Idents of the given type carry variants? 
	 */
	public static boolean hasVariants(int type) { 
		
		boolean result = false; 
		
		switch (type) { 
			// There is no break here; the fall-through into default only reaches a break, so only
			// TYPE_INT32_ARGS yields true.
			case Ident.TYPE_INT32_ARGS: 
				result = true;
			default: 
				break;
		}
		
		return result; 
	}

	
	
	/** 
	 * @return the Ident's full bytes representation. 
	 */
	@NonNull
	public byte[] getBytes() {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ResourceWriter writer = new StreamResourceWriter(baos);
		
		try {
			// Subclass serialize() decides the layout, so getBytes() and init() on the same class
			// round-trip; a subclass that throws from serialize() makes this fail.
			serialize(writer);
			return baos.toByteArray();
			
		} catch (IOException e) {
			// The IOException is not chained, so only this message survives.
			throw new RuntimeException("Cannot serialize ident " + this.toString());
		} 
	}
	
	/** 
	 * @return the Ident's bytes represented as base64 string. 
	 */
	public String toBase64() {
		
		// Flag value 2 is also used by IdentByteArray.getIdentifier(), so both produce the same
		// text for the same bytes.
		return Base64.encodeToString(getBytes(), 2);
	}

	
	/** used internally by sub classes at the very end of their ctors in order to initialize this ident from a byte array. */
	protected void init(byte[] bytes) {
		
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		StreamResourceReader reader = new StreamResourceReader(bais);
		
		try {
			// Calls the overriding deserialize(), which is why subclasses call init() last, after
			// their own field setup.
			deserialize(reader);
		} catch (IOException e) {
			throw new RuntimeException("Cannot deserialize ident " + this.toString());
		}
	}
	
	// SERIALIZABLE IMPLEMENTATION

	/**
	 * All idents must be serializable via the 
	 * ident.serialize() / ident.deserialize() 
	 */
	@Override
	public void deserialize(ResourceReader reader) throws IOException {
		
		// the member where the identifier gets stored
		_identifier = reader.readString((short) 0, false);
	}

	@Override
	public void serialize(ResourceWriter writer) throws IOException {
		
		// Must mirror deserialize(): one string written with the same (short) 0 and false
		// arguments.
		writer.writeString(getIdentifier(), (short) 0,  false);
	}
}
