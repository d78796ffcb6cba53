/*
 * Mirrors a SelectionModel's selection flag onto a RadioButton by registering itself as the
 * model's listener, and setSelectionModel moves that registration from one model to the next.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

public class RadioButtonController implements SelectionChangedListener {

    private RadioButton _radioButton;
    private SelectionModel<?> _selectionModel;

    public RadioButtonController(Context context, ViewGroup parent) {
	LayoutInflater inflater = LayoutInflater.from(context);
	// With a non-null parent, inflate attaches the layout to that parent and returns the parent
	// itself, so the lookup below searches the whole parent for the button id.
	View view = inflater.inflate(R.layout.radiobutton, parent);
	_radioButton = (RadioButton) view.findViewById(R.id.radiobutton);
    }

    public RadioButtonController(Context context, RadioButton radioButton) {
	_radioButton = radioButton;
    }

    @Override
    public void onSelectionChanged(SelectionModel model, boolean isSelected) {
	_radioButton.setChecked(isSelected);
    }

    public void setSelectionModel(SelectionModel<?> selectionModel) {
	// Detaching from the previous model first keeps the button from following two models, and
	// passing null only detaches.
	if (_selectionModel != null) _selectionModel.removeSelectionChangedListener(this);

	_selectionModel = selectionModel;
	if (_selectionModel != null) _selectionModel.addSelectionChangedListener(this, true);
    }

}
