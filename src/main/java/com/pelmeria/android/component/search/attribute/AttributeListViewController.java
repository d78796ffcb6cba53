/*
 * Hosts an AttributeListView for a given search model and passes itself to that view as the event
 * handler. Each time it appears, it reports an app view in the filter selection category with its
 * track context.
 */
package com.pelmeria.android.component.search.attribute;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AttributeListViewController extends ViewControllerBase {

	private final AttributeSearchModel _attributeSearchModel;
	private final TrackContext _trackContext;

	public AttributeListViewController(AttributeSearchModel attributeSearchModel, TrackContext trackContext) {
		_attributeSearchModel = attributeSearchModel;
		_trackContext = trackContext;
	}

	@Override
	public void onAppear() {
		super.onAppear();

		getApp().getTracker().trackAppView(DefaultTrackCategory.FilterSelection, _trackContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		// Passing this controller as the event handler means the EditFilterEvents fired by row
		// clicks are delivered to it.
		return new AttributeListView(getContext(), _attributeSearchModel, this);
	}
}
