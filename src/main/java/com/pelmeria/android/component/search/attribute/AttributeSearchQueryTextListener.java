/*
 * Bridges a SearchView's query text to the text attribute of a search model. connect() is the only
 * way to create one, and it installs the listener on the SearchView. A text change that differs
 * from the attribute's current search text stores the new text and reports the change to the
 * model, tagged with the search-text tracking action. Submitting hides the soft keyboard and then
 * takes the same path.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class AttributeSearchQueryTextListener implements SearchView.OnQueryTextListener {
	private static final boolean LOG_DEBUG = false;
	
	@NonNull private final Context _context;
	@NonNull private final SearchView _searchView;
	@NonNull private final AttributeSearchModel _attributeSearchModel;
	
	private AttributeSearchQueryTextListener(@NonNull Context context, 
			@NonNull SearchView searchView, 
			@NonNull AttributeSearchModel attributeSearchModel) {
		_context = context;
		_searchView = searchView;
		_attributeSearchModel = attributeSearchModel;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// TextUtils.equals treats two nulls as equal. If the attribute already holds "shoe" and
		// the view reports "shoe", nothing is stored, tracked or reported.
		if (!TextUtils.equals(newText, _attributeSearchModel.getTextAttribute().getSearchText())) {
			// setting the query text programmatically also triggers this callback,
			// so only react when the text differs from the text attribute's search text
			TrackContext trackContext = _attributeSearchModel.getTrackContext();
			TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
			AttributeTrackingInformation info = new AttributeTrackingInformation(trackCategory, trackContext, DefaultTrackAction.SearchText, null, false);
			// The text is stored before didChangeAttribute, so the model already sees the new
			// search text when it is notified.
			_attributeSearchModel.getTextAttribute().setSearchText(newText);
			_attributeSearchModel.didChangeAttribute(_attributeSearchModel.getTextAttribute(), info);
		}

		// Returning true tells the SearchView that the listener handled the change.
		return true;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		SoftKeyboardUtil.hideKeyboard(_context, _searchView);
		// This result is always true, so the SearchView's default submit handling is skipped.
		return onQueryTextChange(query);
	}
	
	public static void connect(Context context,
			SearchView searchView,
			AttributeSearchModel attributeSearchModel) {
		AttributeSearchQueryTextListener listener = new AttributeSearchQueryTextListener(
				context,
				searchView,
				attributeSearchModel
				);
		searchView.setOnQueryTextListener(listener);
	}
}
