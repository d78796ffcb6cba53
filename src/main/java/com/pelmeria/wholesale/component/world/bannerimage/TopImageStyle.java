/*
 * Identifies the image style product used by the top banner image.
 */
package com.pelmeria.wholesale.component.world.bannerimage;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TopImageStyle extends ImageStyle {
}
