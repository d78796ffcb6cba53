/*
 * Contract for a controller that exposes a carousel UI, loads news by group id and attaches to a
 * parent view controller.
 */
package com.pelmeria.wholesale.component.world.carousel;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CarouselNewsController {

    ComponentUI getCarousel();

    void setNewsGroupId(int newsGrouId);

    void setParentViewController(final ViewController viewController);

}
