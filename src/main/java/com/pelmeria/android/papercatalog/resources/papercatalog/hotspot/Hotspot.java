/*
 * Abstract base for clickable page regions. Each hotspot holds rectangle coordinates, and the
 * PolymorphicObject annotation lists the three concrete kinds. Each kind reports one of the type
 * constants through getType.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import android.graphics.Rect;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(classes = {ArticleHotspot.class, InternalHotspot.class, URLHotspot.class})
public abstract class Hotspot implements Polymorphic {
	
	// Article, page and URL hotspots return 0, 1 and 2 respectively from getType.
	public static final int HOTSPOT_TYPE_ARTICLE = 0;
	public static final int HOTSPOT_TYPE_PAGE = 1;
	public static final int HOTSPOT_TYPE_URL= 2;

	@SerializableField(position = 0, type = 22) private RectangleCoordinates _rectangleCoordinates;

	
	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public String toString() {

		return "Hotspot{" +
				"_rectangleCoordinates=" + _rectangleCoordinates +
				'}';
	}
	
	
	
	
	// Converts the stored coordinates into an Android Rect by delegating to
	// RectangleCoordinates.getRect.
	public Rect getRect() {
		
		return getRectangleCoordinates().getRect();
	}
	
	public RectangleCoordinates getRectangleCoordinates() {
		
		return _rectangleCoordinates;
	}
}
