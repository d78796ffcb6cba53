/*
 * Fills a full-width frame with at most one header component chosen from a home model. That is a
 * news carousel when the home has a top news group id, otherwise a remote image when it has a top
 * image id, otherwise nothing. assemble must run first, since it creates the frame, both
 * controllers and the image style. Each setHome call picks the variant, passes it the id, and
 * swaps the frame's child only when the chosen component differs from the one already shown.
 */
package com.pelmeria.wholesale.component.world;

import android.support.annotation.NonNull;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.image.remote.ImageController;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.bannerimage.TopImageStyle;
import com.pelmeria.wholesale.component.world.carousel.CarouselNewsController;
import com.pelmeria.wholesale.model.shop.home.WHHome;

@Product (path = "commerce/wholesale", productId = TopViewController.class)
public class DefaultTopViewController implements TopViewController, ComponentAssembly {

    // Members
    //-----------------------------------------------------------------------------------------------------------------

    private FrameLayoutUI _frameLayoutUI;
    private CarouselNewsController _carouselNewsController;
    private ImageController _topImageController;
    private WHHome _home;
    // The component currently in the frame, or null when nothing is shown;
    // switchComponentVariantIfNeeded compares against it by reference.
    private ComponentUI _activeComponent;

    // ---------------------------------------------------------------------------------------------
    // assemble
    // ---------------------------------------------------------------------------------------------
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _frameLayoutUI = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle style = factory.create(FrameLayoutStyle.class);
        style.setWidth(LayoutParams.MATCH_PARENT);
        _frameLayoutUI.applyStyle(style);

        _carouselNewsController = factory.create(CarouselNewsController.class);
        _topImageController = factory.create(ImageController.class);

        TopImageStyle topImageStyle = factory.create(TopImageStyle.class);
        _topImageController.applyStyle(topImageStyle);
    }

    // ---------------------------------------------------------------------------------------------
    //  getComponent
    // ---------------------------------------------------------------------------------------------
    @Override
    public ComponentUI getComponent() {
        return _frameLayoutUI;
    }

    // ---------------------------------------------------------------------------------------------
    //  setParentViewController
    // ---------------------------------------------------------------------------------------------
    @Override
    public void setParentViewController(ViewController parentViewController) {
        // Only the carousel receives the parent; the image controller is not given it.
        _carouselNewsController.setParentViewController(parentViewController);
    }

    // ---------------------------------------------------------------------------------------------
    //  setHome
    // ---------------------------------------------------------------------------------------------
    @Override
    public void setHome(WHHome home) {
        // home must not be null, because getComponentVariant reads its ids directly.
        _home = home;
        ComponentUI componentVariant = getComponentVariant();
        switchComponentVariantIfNeeded(componentVariant);
    }

    // ---------------------------------------------------------------------------------------------
    //  getComponentVariant
    // ---------------------------------------------------------------------------------------------
    private ComponentUI getComponentVariant() {
        ComponentUI componentUI = null;
        Integer newsId = _home.getTopNewsGroupId();
        Integer imageId = _home.getTopImageId();

        // The news group wins when both ids are set: a home with topNewsGroupId 5 and topImageId 7
        // shows the carousel for group 5 and ignores the image.
        if (newsId != null) {
            componentUI = _carouselNewsController.getCarousel();
            _carouselNewsController.setNewsGroupId(newsId);
        } else if (imageId != null) {
            componentUI = _topImageController.getImage();
            _topImageController.setImageId(imageId);
        }

        // Null when both ids are null, which makes the switch below clear the frame.
        return componentUI;
    }

    // ---------------------------------------------------------------------------------------------
    //  switchComponentVariantIfNeeded
    // ---------------------------------------------------------------------------------------------
    private void switchComponentVariantIfNeeded(ComponentUI componentVariant) {
        // Reference comparison: when the controller returns the same component object as last
        // time, nothing is removed or re-added, and only the id set in getComponentVariant changes
        // what it shows.
        if (componentVariant != _activeComponent) {
            _frameLayoutUI.removeChild(_activeComponent);

            // Updated before the null check so that after an empty variant the field is null
            // instead of pointing at a child that was just removed.
            _activeComponent = componentVariant;

            if (componentVariant != null) {
                _frameLayoutUI.addChild(componentVariant);
            }
        }

    }
}
