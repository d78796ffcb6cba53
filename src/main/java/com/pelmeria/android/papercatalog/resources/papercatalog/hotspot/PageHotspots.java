/*
 * Serializable holder of all hotspots of a page, kept as an array of the polymorphic Hotspot base
 * type.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class PageHotspots {

	@SerializableField(lengthType = 0, position = 0, type = 23) private Hotspot[] _hotspots;
	
	
	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public String toString() {
		
		return "PageHotspots{" +
				"_hotspots=" + Arrays.toString(_hotspots) +
				'}';
	}
	

	
	
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public Hotspot[] getHotspots() {
		return _hotspots;
	}
}
