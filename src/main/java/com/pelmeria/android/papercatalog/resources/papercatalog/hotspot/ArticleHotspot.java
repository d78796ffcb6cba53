/*
 * Hotspot linking a rectangle to one or more article ids and reporting the article hotspot type.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class ArticleHotspot extends Hotspot {

	
	@SerializableField(lengthType = 0, position = 0, type = 18) private int[] _articleIds;
	
	@Override
	public int getType() {
		return HOTSPOT_TYPE_ARTICLE;
	}

	
	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public String toString() {
		
		return "ArticleHotspot{" +
				"_rectangleCoordinates="  + getRectangleCoordinates() +
				"_articleIds=" + Arrays.toString(_articleIds) +
				'}';
	}

	
	
	

	
	/**
	 * Returns the field's array itself, so changes made by a caller show in this hotspot.
	 */
	public int[] getArticleIds() {
		return _articleIds;
	}
	
	
}
