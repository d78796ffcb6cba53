/*
 * Runs the world screen whose header is picked from the home model. onCreate creates the top view,
 * fast access and assortment controllers and starts loading the home, so a home can arrive before
 * any view exists. onCreateView later only stacks the controllers' components, top view first,
 * into a WorldViewUI. Each home update lets the top view controller choose its header and passes
 * the top department ids to the assortment.
 */
package com.pelmeria.wholesale.component.world;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.departments.AssortmentController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.model.shop.home.WHHome;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

/**
 * Registered with the component factory as the WorldViewController implementation for
 * commerce/wholesale.
 */
@Product(path = "commerce/wholesale", productId = WorldViewController.class)
//------------------------------------------------------------------------------------------------------------------------
// WHWorldViewController
//------------------------------------------------------------------------------------------------------------------------
public class WHWorldViewController extends ViewControllerBase implements WorldViewController, HomeObserver<WHHome> {

    // Constants
    //-----------------------------------------------------------------------------------------------------------------

    private static final boolean LOG_DEBUG = false;

    // Members
    //-----------------------------------------------------------------------------------------------------------------
    
    @Inject private ComponentFactory _componentFactory;
    private TopViewController _topViewController;
    private FastAccessController _fastAccessController;
    private AssortmentController _assortmentController;

    @Override
    public void onCreate() {
        super.onCreate();
        this.setTitle(this.getContext().getString(R.string.master_title));

        _topViewController = _componentFactory.create(TopViewController.class);
        _topViewController.setParentViewController(this);

        _fastAccessController = _componentFactory.create(FastAccessController.class);
        _fastAccessController.setParentViewController(this);

        _assortmentController = _componentFactory.create(AssortmentController.class);
        _assortmentController.setEventHandler(this);

        // Loading starts only after all three controllers exist, because onHomeUpdated calls into
        // the top view and assortment controllers.
        loadHome();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        WorldViewUI worldUI = _componentFactory.create(WorldViewUI.class);

        // With DefaultWorldViewUI each setter appends to one vertical layout, so the order of
        // these three calls is the on-screen order.
        worldUI.setTopView(_topViewController.getComponent());
        worldUI.setFastAccess(_fastAccessController.getFastAccess());
        worldUI.setAssortment(_assortmentController.getAssortment());

        return worldUI.getRoot();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        hideNavigationBar();

        App app = App.getInstance();
        Tracker tracker = app.getTracker();
        // Recorded on every appearance, with the same category and context as the grouped-news
        // screen.
        tracker.trackAppView(WHTrackCategory.World, WHTrackContext.World);
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        showNavigationBar();
    }

    @Override
    public void onHomeUnavailable(int id, int state, int error) {
        // Only logs the error; the current header and assortment stay as they are.
        Log.w("IFXShop", "onHomeUnavailable: error=" + error);
    }

    @Override
    public void onHomeUpdated(WHHome home) {
        _topViewController.setHome(home);
        _assortmentController.setTopDepartmentIds(home.getTopDepartmentIds());
    }

    private void loadHome() {
        WHHome.load(this);
    }

    private void showNavigationBar() {
        updateNavigationBarVisibility(View.VISIBLE);
    }

    private void hideNavigationBar() {
        updateNavigationBarVisibility(View.GONE);
    }

    private void updateNavigationBarVisibility(int visibility) {
        App app = App.getInstance();
        Toolbar navigationBar = getNavigationBar();
        // No change on tablets, and none when the toolbar already has the requested visibility.
        if (navigationBar != null && !app.isTablet() && navigationBar.getVisibility() != visibility) {
            navigationBar.setVisibility(visibility);
        }
    }
}
