/*
 * Adapts a KeyValueModel entry at a given path to the EditTextModel interface, and leaves
 * conversion between text and the stored type to the key-value store. The single listener hears
 * about a value only after setValueFromString returns, so a write that throws is not reported.
 */
package com.pelmeria.android.common.lists.items.edittext;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

public class KeyValueEditTextModel implements EditTextModel {

    private KeyValueModel _keyValueModel;
    private String _path;
    private EditTextChangedListener _listener;

    public KeyValueEditTextModel(KeyValueModel keyValueModel, String path) {
        _keyValueModel = keyValueModel;
        _path = path;
    }

    @Override
    public String getValue() {
        return _keyValueModel.getValueAsString(_path);
    }

    @Override
    public void setListener(EditTextChangedListener listener) {
        _listener = listener;
    }

    @Override
    public void setValue(String value) {
        _keyValueModel.setValueFromString(_path, value);
        
        if (_listener != null) _listener.onEditTextChanged(this, value);
    }
}
