/*
 * Style contract for the carousel that adds item spacing and an image size. Width and height are
 * in dp, as annotated.
 */
package com.pelmeria.wholesale.component.world.carousel;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CarouselStyle extends Style {
    float getSpacing();

    void setSpacing(float spacing);

    @Dp
    float getImageWidth();

    @Dp
    float getImageHeight();

    void setImageWidth(@Dp float width);

    void setImageHeight(@Dp float height);
}
