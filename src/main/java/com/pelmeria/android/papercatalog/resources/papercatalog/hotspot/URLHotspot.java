/*
 * Hotspot carrying a URL string and reporting the URL hotspot type.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class URLHotspot extends Hotspot {

	/**
	 * Serialized with lengthType 1, as the bookmark array is, while article ids and page hotspots
	 * use lengthType 0.
	 */
	@SerializableField(lengthType = 1, position = 0, type = 13) private String _url;

	@Override
	public int getType() {
		return HOTSPOT_TYPE_URL;
	}
	
	
	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public String toString() {
		
		return "URLHotspot{" +
				"_rectangleCoordinates="  + getRectangleCoordinates() +
				"_url='" + _url + '\'' +
				'}';
	}


	
	
	public String getUrl() {
		return _url;
	}
	
}
