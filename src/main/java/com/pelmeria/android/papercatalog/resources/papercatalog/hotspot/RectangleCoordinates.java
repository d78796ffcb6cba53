/*
 * Serialized rectangle stored as short x, y, width and height, and convertible to an Android Rect.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import android.graphics.Rect;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class RectangleCoordinates {
	
	/**
	 * Serialized order is x, y, width, height by position, not the declaration order.
	 */
	@SerializableField(position = 3, type = 3) private short _height;
	@SerializableField(position = 0, type = 3) private short _positionX;
	@SerializableField(position = 1, type = 3) private short _positionY;
	@SerializableField(position = 2, type = 3) private short _width;
	


	// === 
	// === Methods === 
	// === 

	@Override
	public String toString() {
		
		return "RectangleCoordinates{" +
				"_positionX=" + _positionX +
				", _positionY=" + _positionY +
				", _width=" + _width +
				", _height=" + _height +
				'}';
	}


		
	public short getHeight() {

		return _height;
	}
	
	public short getPositionX() {

		return _positionX;
	}
	
	public short getPositionY() {
		
		return _positionY;
	}
	
	public Rect getRect() {

		// Short operands are widened to int before adding, so the right and bottom edges cannot
		// wrap at the short range. For example, x 10, y 20, width 100, height 50 gives Rect(10,
		// 20, 110, 70).
		Rect rect = new Rect(_positionX, _positionY, _positionX + _width, _positionY + _height);
		return rect;
	}

	public short getWidth() {

		return _width;
	}
}
