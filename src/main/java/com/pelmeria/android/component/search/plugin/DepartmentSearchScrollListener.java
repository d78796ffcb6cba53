package com.pelmeria.android.component.search.plugin;

import android.content.Context;

import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;

/**
 * Hides the keyboard of the department search when the list is scrolled.
 */
public class DepartmentSearchScrollListener extends HideKeyboardOnScrollListener {

    /**
     * All behaviour is inherited from HideKeyboardOnScrollListener.
     */
    public DepartmentSearchScrollListener(Context context) {
        super(context);
    }
}
