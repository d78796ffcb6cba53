/*
 * Marker type that lets the component factory register and look up image tile grid styles.
 */
package com.pelmeria.android.ui.tiles.ImageTileGrid;

import com.pelmeria.android.ui.layout.grid.GridLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImageTileGridStyle extends GridLayoutStyle
{
}
