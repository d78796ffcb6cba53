package com.pelmeria.android.common.lists.items.spinner;

import java.util.List;

/**
 * The options of a spinner: the strings shown and the values they stand for.
 */
public interface SpinnerValuesModel {

    String getString(Object value);

    List<String> getStrings();

    /**
     * The inverse of getString: maps a shown string back to its value.
     */
    Object getValue(String string);
}
