/*
 * Hotspot carrying a target page index and reporting the page hotspot type.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class InternalHotspot extends Hotspot {

	/**
	 * Position 0 among this subclass's own fields; the base class holds the rectangle.
	 */
	@SerializableField(position = 0, type = 6) private int _pageIndex;
	
	@Override
	public int getType() {
		return HOTSPOT_TYPE_PAGE;
	}
	
	
	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public String toString() {
		
		return "InternalHotspot{" +
				"_rectangleCoordinates="  + getRectangleCoordinates() +
				"_pageIndex=" + _pageIndex +
				'}';
	}
	
	
	
	
	

	
	public int getPageIndex() {
		return _pageIndex;
	}
	
	
}
