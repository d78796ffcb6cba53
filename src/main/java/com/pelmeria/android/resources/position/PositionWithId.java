/*
 * Pairs a position with its byte array identifier, matching the two arguments
 * DefaultPositionFactory.buildSoapPosition takes.
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class PositionWithId implements Cloneable{
	
	@SerializableField(position=0,type=22)
	protected IdentByteArray _id;
	
	@SerializableField(position=1,type=22)
	protected Position _position;
	
	public PositionWithId() {
		super();
	}
	
	/**
	 * Only this constructor rejects null; the no-argument constructor and both setters accept
	 * null, so getId and getPosition can return null.
	 */
	public PositionWithId(IdentByteArray id, Position position) {
		if (id == null) {
			throw new IllegalArgumentException("id is null");
		}
		if (position == null) {
			throw new IllegalArgumentException("position is null");
		}
		_id = id;
		_position = position;
	}

	@Override
	public String toString() {
		return "PositionWithId [id=" + _id + ", position=" + _position + "]";
	}

	public IdentByteArray getId() {
		return _id;
	}
	
	public Position getPosition() {
		return _position;
	}
	
	public void setId(IdentByteArray id) {
		_id = id;
	}
	
	public void setPosition(Position position) {
		_position = position;
	}
	
}
