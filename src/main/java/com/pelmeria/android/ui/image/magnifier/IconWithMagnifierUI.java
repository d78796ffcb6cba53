package com.pelmeria.android.ui.image.magnifier;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The interface for a default implementation that simply displays an Image with a zoom icon
 * overlaid on the bottom right corner of the picture.
 */
@ProductId
public interface IconWithMagnifierUI extends ComponentUI {

    /**
     * Applies the container, icon and magnifier styles to their respective views.
     */
    void applyStyle(IconWithMagnifierStyle style);

    void setIconId(int imageId);

    /**
     * Toggles whether the magnifier is visible
     * @param isMagnifierVisible - true if the magnifier should be displayed
     */
    void setMagnifierVisible(boolean isMagnifierVisible);
}
