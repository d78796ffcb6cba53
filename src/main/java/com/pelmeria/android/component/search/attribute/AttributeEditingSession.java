/*
 * Brackets the editing of one attribute. start() registers this object as the attribute's
 * selection listener and, for a numeric attribute with nothing selected that does not prefer list
 * mode, selects all of its values. end() undoes that preselection if every value is still selected
 * and then detaches the listener. Between the two calls, each selection change is forwarded to the
 * search model together with tracking information.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSelectionChangedListener;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AttributeEditingSession implements AttributeSelectionChangedListener {

	private Attribute                _attribute;
	private AttributeSearchModel     _attributeSearchModel;
	private TrackAction              _trackAction;

	public AttributeEditingSession(Attribute attribute, AttributeSearchModel attributeSearchModel) {
		_attribute = attribute;
		// The action is chosen once, before start() can preselect values. A session that begins
		// with no selection is therefore tracked as adding a filter even after selectAll.
		_trackAction = _attribute.hasSelectedValues() ? DefaultTrackAction.ChangeFilter : DefaultTrackAction.AddFilter;
		_attributeSearchModel = attributeSearchModel;
	}

	@Override
	public void onSelectionChanged(Attribute attribute) {
		TrackContext trackContext = _attributeSearchModel.getTrackContext();
		TrackCategory category = _attributeSearchModel.getTrackCategory();
		AttributeTrackingInformation info = new AttributeTrackingInformation(category, trackContext, _trackAction, attribute, false);
		// The attribute passed by the callback is reported, not the stored _attribute.
		_attributeSearchModel.didChangeAttribute(attribute, info);
	}

	public void end() {
		// A numeric attribute that is still fully selected is reset, which undoes the all-values
		// preselection made in start().
		if (_attribute instanceof NumericAttribute && ((NumericAttribute)_attribute).isAllSelected()) {
			_attribute.resetSelection();
		}
		// The reset runs while this listener is still attached, so any change notification it
		// produces still reaches the search model.
		_attribute.setSelectionChangedListener(null);
	}

	public void start() {
		_attribute.setSelectionChangedListener(this);
		if (_attribute instanceof NumericAttribute && !_attribute.hasSelectedValues()) {
			NumericAttribute numericAttribute = (NumericAttribute)_attribute;
			// preselect all values unless the numeric attribute prefers list mode
			if (!numericAttribute.doesPreferListMode()) {
				numericAttribute.selectAll();
			}
		}
	}
}
