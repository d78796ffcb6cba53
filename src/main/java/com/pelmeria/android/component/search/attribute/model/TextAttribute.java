/*
 * A free-text search attribute with the fixed id 1024, whose title always comes from the app's
 * search string resource. It counts as selected once the text has at least MIN_SEARCH_LENGTH
 * characters, and every change to the text notifies observers.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class TextAttribute extends Attribute {

	// - meta

	private final int MIN_SEARCH_LENGTH = 1;

	// - instance

	String _searchText;

	public TextAttribute() {
		super(1024, "");
	}

	// - properties

	@Override
	public String getSelectionDescription() {
		return _searchText;
	}

	@Override
	public String getTitle() {
		return App.getInstance().getApplicationContext().getString(R.string.search);
	}

	@Override
	public boolean hasSelectedValues() {
		// Null and empty text both count as no selection.
		return _searchText != null && _searchText.length() >= MIN_SEARCH_LENGTH;
	}

	@Override
	public void resetSelection() {
		// Clears the text through setSearchText, so observers are notified.
		setSearchText(null);
	}

	@Override
	public void setTitle(String title) {
		// cannot be overwritten
	}

	@Override
	public String toString() {
		return super.toString() + " _searchText: " + _searchText;
	}

	public String getSearchText() {
		return _searchText;
	}

	// - public

	public void setSearchText(String searchText) {
		_searchText = searchText;

		postNotifyObservers();
	}
}
