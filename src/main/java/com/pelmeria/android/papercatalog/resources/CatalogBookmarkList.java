/*
 * Serializable container for a catalog's bookmark array, read and replaced whole by the bookmark
 * list model.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class CatalogBookmarkList {

	@SerializableField(lengthType = 1, position = 0, type = 23)
	private Bookmark[] _bookmarks;
	
	
	
	
	// === 
	// === Methods === 
	// === 
	
	@Override
	public String toString() {
		
		return "CatalogBookmarkList [_bookmarks=" + Arrays.toString(_bookmarks)	+ "]";
	}



	/**
	 * Returns the stored array itself, not a copy.
	 */
	public Bookmark[] getBookmarks() {
		return _bookmarks;
	}



	public void setBookmarks(Bookmark[] bookmarks) {
		_bookmarks = bookmarks;
	}
	
}
