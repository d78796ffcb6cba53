/*
 * Keeps a non-selectable text footer on a list view in step with a search model that it observes.
 * On each model update it shows the number of additional results when the model reports excess
 * keys and has active filters; otherwise it removes the footer. The footer is built lazily and
 * reused. setAttributeSearchModel moves the observer registration from the old model to the new
 * one.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class AttributeSearchListViewFooterPlugin implements AttributeSearchModelObserver {

	private AttributeSearchModel _attributeSearchModel;
	private ListView _listView;
	private TextView _footerView;

	public AttributeSearchListViewFooterPlugin(ListView listView) {
		this(listView, null);
	}

	public AttributeSearchListViewFooterPlugin(ListView listView, AttributeSearchModel attributeSearchModel) {
		_listView = listView;
		setAttributeSearchModel(attributeSearchModel);
	}

	@Override
	public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
		int excessKeysCount = attributeSearchModel.getExcessKeysCount();
		// For example, 12 excess keys with active filters show the footer with 12. A count of 0,
		// or no active filters, removes the footer.
		if (excessKeysCount > 0 && attributeSearchModel.hasActiveFilters()) {
			updateFooterView(excessKeysCount);
		} else {
			clearFooterView();
		}
	}

	public void clearFooterView() {
		if (_footerView != null) {
			_listView.removeFooterView(_footerView);
			// Clearing the field lets the next updateFooterView call build and add a fresh footer.
			_footerView = null;
		}
	}

	public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
		// Passing the same model again does nothing, so one model never registers this plugin
		// twice.
		if (_attributeSearchModel != attributeSearchModel) {
			if (_attributeSearchModel != null) {
				_attributeSearchModel.removeObserver(this);
			}

			_attributeSearchModel = attributeSearchModel;

			if (_attributeSearchModel != null) {
				_attributeSearchModel.addObserver(this, true);
			}
		}
	}

	public void updateFooterView(int additionalResultsCount) {
		Context context = _listView.getContext();

		if (_footerView == null) {
			_footerView = new TextView(context);
			_footerView.setGravity(Gravity.CENTER_HORIZONTAL);
			_footerView.setTextColor(ContextCompat.getColor(context, R.color.attribute_text_disabled_light));
			_footerView.setBackgroundColor(ContextCompat.getColor(context, R.color.attribute_main_background_light));
			int paddingPixels = DisplayUtil.dipToPixel(context, 10.0f);
			_footerView.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);

			// The final false makes the footer row unselectable. Because this runs only when no
			// footer exists, the list holds at most one footer from this plugin.
			_listView.addFooterView(_footerView, null, false);
		}

		// The text is refreshed on every call, including the one that first creates the footer.
		_footerView.setText(context.getString(R.string.additional_results, additionalResultsCount));
	}
}
