package com.pelmeria.android.common.lists.items.checkbox;

/**
 * Holds the state of a check box row.
 */
public interface CheckBoxModel {

    boolean getValue();

    /**
     * The listener given here is the one told when the value is set.
     */
    void setListener(CheckBoxChangedListener listener);

    void setValue(boolean value);

    void toggle();
}
