/*
 * Component UI for the carousel. It accepts a CarouselStyle and exposes the inner view that shows
 * the items.
 */
package com.pelmeria.wholesale.component.world.carousel;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CarouselUI extends ComponentUI {


    void applyStyle(@NonNull CarouselStyle style);


    View getCarousel();
}
