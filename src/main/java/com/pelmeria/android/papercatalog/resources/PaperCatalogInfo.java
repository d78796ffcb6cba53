/*
 * Serializable description of one paper catalog: name, size, image id, a novelty value and extra
 * fields, plus an id that is set separately.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class PaperCatalogInfo implements Serializable {

	public static final long serialVersionUID = 1L;
	
	/**
	 * Annotated fields carry positions 0 through 4 in the order name, size, image id, novelty
	 * value, fields, independent of declaration order.
	 */
	@SerializableField(position = 4, type = 22) protected PaperCatalogInfoFields _fields;
	/**
	 * Has no SerializableField annotation, unlike the other fields, so it is not among the
	 * annotated fields; setId is its only setter.
	 */
	protected int _id;
	@SerializableField(position = 2, type = 6) protected int _imageId;
	@SerializableField(position = 0, type = 13) protected String _name;
	@SerializableField(position = 3, type = 10) protected long _noveltyUntil;
	@SerializableField(position = 1, type = 6) protected int _size;
	
	

	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public String toString() {
		
		return "PaperCatalogInfo{" +
				"_name='" + _name + '\'' +
				", _size=" + _size +
				", _imageId=" + _imageId +
				", _noveltyUntil=" + _noveltyUntil +
				", _id=" + _id +
				", _field=" + _fields +
				'}';
	}

	

	
	
	
	public PaperCatalogInfoFields getFields() {

		return _fields;
	}
	
	public int getId() {

		return _id;
	}
	
	public int getImageId() {
		return _imageId;
	}

	public String getName() {

		return _name;
	}
	
	public int getSize() {

		return _size;
	}
	
	/**
	 * Returns the raw long as stored, with no conversion applied.
	 */
	public long noveltyUntil() {
		return _noveltyUntil;
	}
	
	public void setId(int id) {

		_id = id;
	}
	
}
