/*
 * Shows the editor for one search attribute, choosing a list view for values attributes and
 * NumericAttributeView for numeric ones. While its view exists the controller is the attribute's
 * selection listener, and it forwards each selection change to the search model with tracking
 * information. The tracking action is fixed at construction: ChangeFilter if the attribute already
 * had selected values, otherwise AddFilter.
 */
package com.pelmeria.android.component.search.attribute;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSelectionChangedListener;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class EditFilterViewController extends ViewControllerBase implements AttributeSelectionChangedListener {

    private final AttributeSearchModel _attributeSearchModel;
    private final Attribute  _attribute;
    /**
     * Chosen once, so every selection change made in this editor reports the same action, even
     * after the first change adds values.
     */
    private final TrackAction _trackAction;


    public EditFilterViewController(@NonNull Attribute attribute) {
        // Without a model, selection changes are still received but never forwarded.
        this(null, attribute);
    }

    public EditFilterViewController(@Nullable AttributeSearchModel attributeSearchModel,
                                    @NonNull Attribute attribute) {
        _attributeSearchModel = attributeSearchModel;
        _attribute = attribute;
        _trackAction = attribute.hasSelectedValues() ?
                DefaultTrackAction.ChangeFilter : DefaultTrackAction.AddFilter;

        setTitle(attribute.getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        View view;

        if (_attribute instanceof ValuesAttribute) {
            ValuesAttribute valuesAttr = (ValuesAttribute) _attribute;
            ValuesAttributeView attrView = new ValuesAttributeView(getContext(), valuesAttr, true);
            view = attrView.getView();

        } else if (_attribute instanceof NumericAttribute) {
            NumericAttributeView attrView = new NumericAttributeView(getContext(), (NumericAttribute) _attribute);
            view = attrView.getView();

        } else {
            // Any other attribute subtype fails as soon as the view is created.
            throw new RuntimeException("Unsupported attribute: " + _attribute);
        }

        // Registered only after the view is built; onDestroy unregisters it so the attribute no
        // longer calls back into a destroyed controller.
        _attribute.setSelectionChangedListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        _attribute.setSelectionChangedListener(null);

        super.onDestroy();
    }


    @Override
    public void onSelectionChanged(Attribute attribute) {

        // Null when built with the single-argument constructor; then the change is dropped.
        if (_attributeSearchModel != null) {
            TrackContext trackContext = _attributeSearchModel.getTrackContext();
            TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
            AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(
                    trackCategory, trackContext, _trackAction, attribute, false);
            _attributeSearchModel.didChangeAttribute(attribute, trackingInfo);
        }
    }
}
