/*
 * Backs a check box with a boolean stored under a path in a KeyValueModel. Reads always go to the
 * store, so toggle flips the value currently stored. setValue notifies the single listener only
 * after the store's write returns.
 */
package com.pelmeria.android.common.lists.items.checkbox;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

public class KeyValueCheckBoxModel implements CheckBoxModel {

    private KeyValueModel _keyValueModel;
    private String _path;
    private CheckBoxChangedListener _listener;

    public KeyValueCheckBoxModel(KeyValueModel keyValueModel, String path) {
	_keyValueModel = keyValueModel;
	_path = path;
    }

    @Override
    public boolean getValue() {
        return _keyValueModel.getBoolean(_path);
    }

    @Override
    public void setListener(CheckBoxChangedListener listener) {
	_listener = listener;
    }

    @Override
    public void setValue(boolean value) {
        _keyValueModel.setBoolean(_path, value);

        if (_listener != null) _listener.onCheckBoxChanged(this, value);
    }

    @Override
    public void toggle() {
	setValue(!getValue());
    }

}
