/*
 * Serializable bookmark holding a page index and an optional name.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Does not override equals, so list lookups on bookmarks compare instances.
 */
public class Bookmark {

	/**
	 * Optional, and written after the page index, which has position 0.
	 */
	@SerializableField(optional = true, position = 1, type = 13)
	private String _name;
	
	@SerializableField(position = 0, type = 6)
	private int _pageIndex;

	
	
	

	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public String toString() {
		
		return "Bookmark [_pageIndex=" + _pageIndex
				+ ", _name=" + _name + "]";
	}



	public String getName() {
		return _name;
	}


	public int getPageIndex() {
		return _pageIndex;
	}


	public void setName(String name) {
		_name = name;
	}


	public void setPageIndex(int pageIndex) {
		_pageIndex = pageIndex;
	}
	
	
	
	
	
}
