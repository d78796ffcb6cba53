package com.pelmeria.android.papercatalog.component.model;

/**
 * Width and height of a catalog page in the units of the catalog's display info, which the
 * hotspot rectangles use too.
 */
public class Size {

	private int _width;
	private int _height;

	/**
	 * No checks; zero or negative sizes are stored as given.
	 */
	public Size(int width, int height) {
		_width = width;
		_height = height;
	}

	public int getHeight() {
		return _height;
	}

	public int getWidth() {
		return _width;
	}
}
