/*
 * Holds an edit text value in memory, null until first set, and reports each setValue, including
 * null or unchanged values, to the one registered listener.
 */
package com.pelmeria.android.common.lists.items.edittext;

public class StringEditTextModel implements EditTextModel {

    private String _value;
    private EditTextChangedListener _listener;

    @Override
    public String getValue() {
        return _value;
    }

    @Override
    public void setListener(EditTextChangedListener listener) {
        _listener = listener;
    }

    @Override
    public void setValue(String string) {
        _value = string;
        
        if (_listener != null) _listener.onEditTextChanged(this, string);
    }
    
}
