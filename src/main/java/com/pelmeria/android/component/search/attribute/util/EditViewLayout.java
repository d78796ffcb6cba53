package com.pelmeria.android.component.search.attribute.util;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the editor of the attribute being edited; the header swaps the editor in and out.
 */
public class EditViewLayout extends FrameLayout {

    /**
     * Made in code only: without an AttributeSet constructor it cannot be inflated from XML.
     */
    public EditViewLayout(Context context) {
        super(context);
    }
}
