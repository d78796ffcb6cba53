package com.pelmeria.android.ui.image.remote;

import android.support.annotation.DrawableRes;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Interface for a default implementation of a component to asynchronously load and display a remote
 * normal image (often a picture.)
 */
@ProductId
public interface ImageController {

    /**
     * Styles the image view showing the picture.
     */
    void applyStyle(ImageStyle style);

    /**
     * Returns the UI component which will display the loaded image.
     * @return The component.
     */
    ComponentUI getImage();

    /**
     * Sets a default drawable that will be shown as long as the image has not been loaded.
     * @param placeholder - A drawable to be shown till the image has been loaded.
     */
    void setPlaceholderId(@DrawableRes int placeholder);

    /**
     * Triggers the download of the given image and displays it as soon as it is available.
     * @param id - The id of the image to be downloaded
     */
    void setImageId(int id);

}
