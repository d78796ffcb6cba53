package com.pelmeria.android.common.lists.items.edittext;

/**
 * Told when an EditTextModel value is set.
 */
public interface EditTextChangedListener {

    /**
     * The model is passed too, so one listener can serve several fields.
     */
    void onEditTextChanged(EditTextModel model, String value);
}
