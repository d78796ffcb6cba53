package com.pelmeria.android.common.lists.items.checkbox;

/**
 * Told when a CheckBoxModel value is set.
 */
public interface CheckBoxChangedListener {

    /**
     * The model is passed too, so one listener can serve several check boxes.
     */
    void onCheckBoxChanged(CheckBoxModel model, boolean checked);
}
