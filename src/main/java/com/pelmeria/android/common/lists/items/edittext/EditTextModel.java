package com.pelmeria.android.common.lists.items.edittext;

/**
 * Holds the text of an edit text row.
 */
public interface EditTextModel {

    String getValue();

    /**
     * The listener given here is the one told when setValue is called.
     */
    void setListener(EditTextChangedListener listener);

    void setValue(String value);
}
