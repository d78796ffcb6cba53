package com.pelmeria.wholesale.component.gridlayout;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * UI wrapper that exposes the root view and the inner grid view, and can be restyled after
 * assembly.
 */
@ProductId
public interface GridUI extends ComponentUI {

    /**
     * Returns the grid view instance displayed in the UI
     */
    View getGrid();

    /**
     * Applies a new style to the grid
     */
    void applyStyle(@NonNull GridStyle style);

}
