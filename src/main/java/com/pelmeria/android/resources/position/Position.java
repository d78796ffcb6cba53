/*
 * Holds a quantity, a read-only flag, optional text, a polymorphic reference and its position
 * fields, all exposed through plain getters and setters. clone deep-copies the reference and
 * fields so a copy can be edited without touching the source.
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class Position implements IFXCloneable, Serializable {
	private static final long serialVersionUID = 20120127L;

	@SerializableField(position=0,type=6)
	protected int _quantity;
	
	@SerializableField(position=1,type=0)
	protected boolean _readOnly;

	@SerializableField(position=2,type=22)
	protected Reference _reference;
	
	/**
	 * The only field marked optional, so text may stay null.
	 */
	@SerializableField(position=3,type=13, optional=true)
	protected String _text;

	@SerializableField(position=4,type=22)
	protected PositionFields _fields;
	
	public Position() {
		super();
	}
	
	/**
	 * Sets only reference, quantity and fields; readOnly stays false and text stays null.
	 */
	public Position(Reference reference, int quantity, PositionFields fields) {
		_quantity = quantity;
		_reference = reference;
		_fields = fields;
	}

	@Override
	public Position clone() throws CloneNotSupportedException {
		// Object.clone copies the int, boolean and String fields; the reference and fields objects
		// are cloned separately so the copy gets its own instances, with null kept as null.
		Position result = (Position) super.clone();
		result._reference = _reference != null ? _reference.clone() : null;
		result._fields = _fields != null ? _fields.clone() : null;
		return result;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("Position: quantity=").append(_quantity);
		result.append(", readOnly=").append(_readOnly);
		result.append(", reference=").append(_reference);
		result.append(", text=").append(_text);
		result.append(", fields=").append(_fields);
		return result.toString();
	}

	public PositionFields getFields() {
		return _fields;
	}
	
	public int getQuantity() {
		return _quantity;
	}
	
	public Reference getReference() {
		return _reference;
	}
	
	public String getText() {
		return _text;
	}
	
	public boolean isReadOnly() {
		return _readOnly;
	}

	public void setFields(PositionFields fields) {
		_fields = fields;
	}

	public void setQuantity(int quantity) {
		_quantity = quantity;
	}
	
	public void setReadOnly(boolean isReadOnly) {
		_readOnly = isReadOnly;
	}
	
	public void setReference(Reference reference) {
		_reference = reference;
	}
	
	public void setText(String text) {
		_text = text;
	}
}
