/*
 * Puts a checkbox into a given container and keeps its checked state equal to the selection state
 * of an attached SelectionModel. Visibility is switched on the container and its direct children
 * together.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

public class CheckBoxController
    implements SelectionChangedListener
{
    protected static final boolean LOG_DEBUG = false;

    protected Context _context;
    protected SelectionModel<?> _selectionModel;
    protected View _view;
    protected ViewGroup _checkboxFrame;
    protected CheckBox _checkbox;

    public CheckBoxController(Context context, ViewGroup parent) {
        _context = context;
        _checkboxFrame = parent;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null parent, inflate attaches the layout to it and returns the parent itself,
        // so _view is the container and the lookup below searches inside it.
        _view = inflater.inflate(R.layout.checkbox, parent);
        _checkbox = (CheckBox) _view.findViewById(R.id.checkbox);
    }

    @Override
    public void onSelectionChanged(SelectionModel model, boolean selected) {
        if( null != _checkbox ) {
            _checkbox.setChecked(selected);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden frame takes no layout space, and sets each
     * direct child as well; no-op when no parent was given.
     */
    public void setCheckBoxVisible(boolean visible)
    {
        if( null != _checkboxFrame ) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            _checkboxFrame.setVisibility(visibility);
            for (int i = 0; i < _checkboxFrame.getChildCount(); i++) {
                View child = _checkboxFrame.getChildAt(i);
                child.setVisibility(visibility);
            }
        }
    }

    public void setSelectionModel(SelectionModel positionSelectionModel) {
        // Unregisters from the previous model so only the current one drives the checkbox; passing
        // null detaches without attaching anything.
        if (_selectionModel != null) {
            _selectionModel.removeSelectionChangedListener(this);
        }
        _selectionModel = positionSelectionModel;
        if (_selectionModel != null) {
            _selectionModel.addSelectionChangedListener(this, true);
        }
    }

    protected Context getContext() {
        return _context;
    }
}
