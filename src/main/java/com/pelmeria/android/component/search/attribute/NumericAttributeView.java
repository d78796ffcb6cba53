/*
 * Picks between a list and a seek bar for a numeric attribute according to doesPreferListMode,
 * records that choice on the attribute with setListMode, and builds the matching view; only one of
 * the two fields is ever set.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.search.attribute.model.NumericAttribute;

public class NumericAttributeView {

    private View _view;
    private ValuesAttributeView     _valuesView;
    private NumericAttributeSeekBarView _seekBarView;

    public NumericAttributeView(Context context, NumericAttribute numericAttribute) {

        if (numericAttribute.doesPreferListMode()) {
            numericAttribute.setListMode(true);
            // List mode edits the attribute through its values-attribute form, shown with the same
            // ValuesAttributeView used for values attributes.
            _valuesView = new ValuesAttributeView(context, numericAttribute.getValuesAttribute(), true);
            _view = _valuesView.getView();

        } else {
            numericAttribute.setListMode(false);
            _seekBarView = new NumericAttributeSeekBarView(context, numericAttribute);
            _view = _seekBarView.getView();
        }
    }

    public View getView() {
        return _view;
    }
}
