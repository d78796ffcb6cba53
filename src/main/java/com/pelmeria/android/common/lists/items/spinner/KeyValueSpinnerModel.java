/*
 * Keeps the spinner's selected value in a KeyValueModel under one fixed path, reading and writing
 * it directly there. A set first stores the value and then notifies the single registered
 * listener, if any, so the listener already sees the new value.
 */
package com.pelmeria.android.common.lists.items.spinner;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

public class KeyValueSpinnerModel implements SpinnerModel {

    private KeyValueModel _keyValueModel;
    private String _path;
    private SpinnerChangedListener _listener;

    public KeyValueSpinnerModel(KeyValueModel keyValueModel, String path) {
        _keyValueModel = keyValueModel;
        _path = path;
    }

    @Override
    public Object getSelectedValue() {
        return _keyValueModel.getValue(_path);
    }

    @Override
    public void setListener(SpinnerChangedListener listener) {
        _listener = listener;
    }

    @Override
    public void setSelectedValue(Object value) {
        _keyValueModel.setValue(_path, value);
        if (_listener != null) _listener.onSpinnerChanged(this,value);
    }

}
