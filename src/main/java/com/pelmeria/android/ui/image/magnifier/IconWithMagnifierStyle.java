package com.pelmeria.android.ui.image.magnifier;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Interface for the IconWithMagnifierUI class. Allows for styles to be applied via a
 * respective assembly.
 */
@ProductId
public interface IconWithMagnifierStyle {

    /**
     * Holds the three styles for the frame, the icon and the magnifier overlay.
     */
    void setContainerStyle(FrameLayoutStyle containerStyle);

    void setIconStyle(ImageStyle iconStyle);

    void setMagnifierStyle(ImageStyle magnifierStyle);

    FrameLayoutStyle getContainerStyle();

    ImageStyle getIconStyle();

    ImageStyle getMagnifierStyle();
}
