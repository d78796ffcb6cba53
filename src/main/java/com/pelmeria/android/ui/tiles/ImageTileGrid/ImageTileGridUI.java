/*
 * Contract for an image tile grid UI that accepts a style, adds tiles one at a time and can clear
 * them all.
 */
package com.pelmeria.android.ui.tiles.ImageTileGrid;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ImageTileGridUI extends ComponentUI
{
  void applyStyle(ImageTileGridStyle style);
  void addTile(ComponentUI tile);
  void removeAllTiles();
}
