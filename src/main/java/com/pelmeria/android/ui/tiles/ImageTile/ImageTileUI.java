/*
 * Contract for an image tile component: set its icon by id and its title from a string or string
 * resource, and restyle it.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ImageTileUI extends ComponentUI {
    void applyStyle(ImageTileStyle style);
    void setIcon(int icon);
    void setTitle(String title);
    void setTitle(@StringRes int title);
}
