/*
 * Phone root view controller for the wholesale product. It answers requests to rebuild an article
 * or department screen by switching to the catalog tab, showing the tab bar and navigating to the
 * target through a CatalogNavigator. A new navigator is built for each event from the catalog
 * tab's navigation controller, with that controller's first view controller as its base.
 */
package com.pelmeria.wholesale.component;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.PhoneRootViewController;
import com.pelmeria.android.component.RootViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale",
        productId = RootViewController.class)
public class WHPhoneRootViewController extends PhoneRootViewController
{

    @Override
    protected boolean handleReconstructArticleEvent( ReconstructArticleEvent event )
    {
        final Article article = event.getArticle();
        // A null article skips navigation, but the method still returns true, so the event counts
        // as handled.
        if ( article != null )
        {
            setCurrentTab( "catalog" );
            showTabBar();
            CatalogNavigator catalogNavigator = getCatalogNavigator();
            catalogNavigator.navigateToArticle( event.getArticle(), event.getTrackContext() );
        }
        // Both handlers return true in every case, so a reconstruct event never falls through to
        // other handling after reaching here.
        return true;
    }

    @Override
    protected boolean handleReconstructDepartmentEvent( ReconstructDepartmentEvent event )
    {
        final Department department = event.getDepartment();
        if ( department != null )
        {
            setCurrentTab( "catalog" );
            showTabBar();
            CatalogNavigator catalogNavigator = getCatalogNavigator();
            catalogNavigator.navigateToDepartment( department, event.getTrackContext() );
        }
        return true;
    }

    /**
     * Builds a new navigator on every call, so no navigator state survives from one event to the
     * next.
     */
    @NonNull
    private CatalogNavigator getCatalogNavigator()
    {
        NavigationController navController = getNavController( "catalog" );
        CatalogNavigator catalogNavigator = new CatalogNavigator( getApp(), getActivity(), navController );
        // This expects the catalog navigation stack to hold at least one view controller; get(0)
        // throws on an empty list.
        ViewController worldViewController = navController.getViewControllers().get( 0 );
        catalogNavigator.setBaseViewController( worldViewController );
        return catalogNavigator;
    }
}
