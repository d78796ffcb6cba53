package com.pelmeria.android.ui.image.remote;

import android.support.annotation.DrawableRes;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Interface for a default implementation of a component to asynchronously load and display a remote
 * icon.
 */
@ProductId
public interface IconController {

    /**
     * Styles the image view showing the icon.
     */
    void applyStyle(ImageStyle style);

    /**
     * Returns the UI component showing the loaded icon.
     * @return The component.
     */
    ComponentUI getIcon();

    /**
     * Sets a default drawable that will be shown as long as the icon has not been loaded.
     * @param placeholder - A drawable to be shown till the icon has been loaded.
     */
    void setPlaceholderId(@DrawableRes int placeholder);

    /**
     * Triggers the download of the given icon and displays it as soon as it is available.
     * @param iconId - Id of the icon to be downloaded
     */
    void setIconId(int iconId);
}
