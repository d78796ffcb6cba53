/*
 * Product id for the image tile style used by promotion news entries.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PromotionNewsEntryStyle extends ImageTileStyle {
}
