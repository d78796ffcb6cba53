package com.pelmeria.android.common.lists.items.spinner;

/**
 * Holds the value selected in a spinner row.
 */
public interface SpinnerModel {

    Object getSelectedValue();

    void setListener(SpinnerChangedListener listener);

    /**
     * Takes a value object; SpinnerValuesModel maps it to the string shown.
     */
    void setSelectedValue(Object value);
}
