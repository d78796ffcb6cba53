/*
 * Builds the catalog selection screen as tabs: an assortment tab listing the home's top
 * departments, plus a paper catalog tab only for users with VIEW_CATALOG. The department tab needs
 * two inputs that arrive independently, the tab controller and the loaded Home. loadRootDepartment
 * runs from both sides, so whichever arrives last fills the tab. Role updates rebuild the tabs
 * when the permission flips and hide the tab strip when only the assortment tab exists.
 */
package com.pelmeria.wholesale.component.catalog;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.TabbedViewController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.department.DepartmentGridViewController;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.papercatalog.component.PaperCatalogGridViewController;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.model.authorization.WHPermission;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

import java.util.ArrayList;
import java.util.List;

public class CatalogSelectionViewController extends TabbedViewController
        implements RoleObserver, HomeObserver {

    private Home _home;
    /**
     * Cached permission that decides whether the paper catalog tab is built; onRoleUpdated
     * compares against it to detect a change.
     */
    private boolean _hasViewCatalogPermission;
    private DepartmentGridViewController _departmentGridViewController;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.master_title);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        // Requests the Home with this controller as observer; onHomeUpdated stores the result.
        Home.load(this);

        // Set before super.onCreateView, because onCreateTabViewControllers reads it to decide
        // whether to add the paper catalog tab.
        _hasViewCatalogPermission = getApp().getCurrentUser().hasPermission(WHPermission.VIEW_CATALOG);

        View view = super.onCreateView(layoutInflater);
        view.setBackgroundResource(R.color.catalog_selection_bg);

        getApp().getCurrentUser().addRoleObserver(this, true);

        return view;
    }

    @Override
    public void onDestroy() {
        getApp().getCurrentUser().removeRoleObserver(this);
        super.onDestroy();
    }

    @Override
    public void onHomeUnavailable(int homeId, int state, int error) {

    }

    @Override
    public void onHomeUpdated(Home home) {
        _home = home;
        loadRootDepartment();
    }

    @Override
    public void onRoleUpdated(Role role) {
        boolean hasViewCatalogPermission = role.hasPermission(
                WHPermission.VIEW_CATALOG);
        // Tabs are rebuilt only when the permission actually changes; notifyDataSetChanged makes
        // the indicator pick up the new tab count.
        if (_hasViewCatalogPermission != hasViewCatalogPermission) {

            _hasViewCatalogPermission = hasViewCatalogPermission;

            setupTabs();

            getTabPageIndicator().notifyDataSetChanged(); // force to reload
        }

        // The tab strip is shown or hidden on every role update, because without the permission
        // only the assortment tab remains.
        if (hasViewCatalogPermission) {
            getTabPageIndicator().setVisibility(View.VISIBLE);
        } else {
            getTabPageIndicator().setVisibility(View.GONE);
        }
    }

    @Override
    protected List<ViewController> onCreateTabViewControllers() {
        ArrayList<ViewController> list = new ArrayList<ViewController>();
        list.add(createDepartmentGridViewController());

        if (_hasViewCatalogPermission) {
            PaperCatalogGridViewController paperCatalogViewController = new PaperCatalogGridViewController();

            PaperCatalogAvailabilityStrategy strategy = Factory.instance.create(PaperCatalogAvailabilityStrategy.class);
            strategy.init(getContext());
            paperCatalogViewController.setAvailabilityStrategy(strategy);

            list.add(paperCatalogViewController);
        }

        return list;
    }

    @Override
    protected void trackAppView(int position) {

        WHTrackCategory category;
        // Position 0 is the assortment tab; any other position counts as catalog selection.
        if (position == 0) {
            category = WHTrackCategory.AssortmentSelection;
        } else {
            category = WHTrackCategory.CatalogSelection;
        }

        getApp().getTracker().trackAppView(category,
                WHTrackContext.World);
    }

    public void showAppCatalogs() {
        showController(false);
    }

    public void showPdfCatalogs() {
        showController(true);
    }

    private DepartmentGridViewController createDepartmentGridViewController() {
        DepartmentGridViewController departmentGridViewController = new DepartmentGridViewController() {

            @Override
            public String getTitle() {
                return getContext().getString(R.string.sortiment);
            }

            @Override
            public void setTitle(String title) {
                // suppress functionality
            }

            @Override
            protected void trackDepartmentView() {
                // suppress view tracking since selection screen will have
                // own tracking
            }
        };

        _departmentGridViewController = departmentGridViewController;

        // Fills the tab at once if the Home has already arrived; otherwise onHomeUpdated does it
        // later.
        loadRootDepartment();

        return departmentGridViewController;
    }

    private void loadRootDepartment() {
        // Both inputs must be present; a call with either one missing does nothing and relies on
        // the other side calling again.
        if (_departmentGridViewController != null && _home != null) {
            int[] ids = _home.getTopDepartmentIds();

            Intent intent = new Intent();
            // Example: top department ids [3, 7] go in as the departmentIds extra before
            // updateView redraws the grid.
            intent.putExtra("departmentIds", ids);

            _departmentGridViewController.setIntent(intent);
            _departmentGridViewController.updateView();

        }
    }

    private void showController(boolean pdf) {
        // Index 1 is the paper catalog tab, which exists only with VIEW_CATALOG; index 0 is the
        // assortment tab.
        getViewPager().setCurrentItem(pdf ? 1 : 0);
    }
}
