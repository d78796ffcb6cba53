package com.pelmeria.utils.ui;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Component exposing a single root view for its user interface.
 */
public interface ComponentUI {

    /**
     * @return UI element of the component.
     */
    public @NonNull View getRoot();
}
