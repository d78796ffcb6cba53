/*
 * Delivery address list for the wholesale product with a collapsible search field in the action
 * bar that filters the list as the user types. The list is a WHSortedAddressList built in
 * getAddressList and kept in _addressList. Typing installs an AddressFilter built from the trimmed
 * query, while collapsing the search or returning to the screen removes the filter.
 */
package com.pelmeria.wholesale.component.account.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.component.account.address.AddressFilter;
import com.pelmeria.android.component.account.address.DefaultDeliveryAddressViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product( path = "commerce/wholesale",
        productId = DeliveryAddressViewController.class )
public class WHDeliveryAddressViewController extends DefaultDeliveryAddressViewController
        implements SearchView.OnQueryTextListener
{
    private static final int MENU_SEARCH = 101;
    /**
     * Set in getAddressList; onAppear and the search callbacks dereference it, so they rely on the
     * list having been requested first.
     */
    private EntityList<Address> _addressList;

    @Override
    public void onAppear()
    {
        // Clears any filter left from an earlier search so the full list shows when the screen
        // appears.
        _addressList.setFilter( null );
        super.onAppear();
    }

    @Override
    public boolean onPrepareOptionsMenu( final Menu menu )
    {
        Context context = getNavigationBar().getContext();

        SearchView searchView = new SearchView( context );
        searchView.setOnQueryTextListener( this );

        Drawable icon = ActionBarUtil.getTintedActionMenuIcon( context, R.drawable.ic_btn_search );
        MenuItem menuItem1 = menu.add( 0, MENU_SEARCH, 0, R.string.search ).setIcon( icon );
        MenuItemCompat.setActionView( menuItem1, searchView );
        // With COLLAPSE_ACTION_VIEW, the item shows as an icon until tapped and then expands into
        // the search view; the listener below handles collapsing it again.
        MenuItemCompat.setShowAsAction( menuItem1, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM |
                MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW );

        MenuItemCompat.setOnActionExpandListener( menuItem1, new MenuItemCompat.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionCollapse( MenuItem item )
            {
                // Collapsing drops the filter, so the full list returns as soon as the search
                // closes.
                _addressList.setFilter( null );
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand( MenuItem item )
            {
                // Returning true lets the expansion go ahead.
                return true;
            }
        } );

        super.onPrepareOptionsMenu( menu );
        return true;
    }


    @Override
    public boolean onQueryTextChange( String query )
    {
        // Each text change replaces the filter; an empty or all-space query becomes an
        // AddressFilter on an empty string rather than null.
        AddressFilter filter = new AddressFilter( query.trim() );
        _addressList.setFilter( filter );

        return true;
    }


    @Override
    public boolean onQueryTextSubmit( String query )
    {
        // Submitting only hides the keyboard, since filtering already happens on each change.
        SoftKeyboardUtil.hideKeyboard( getContext(), getView() );
        return true;
    }


    @Override
    protected EntityList<Address> getAddressList()
    {
        AddressList addressList = getApp().getCurrentUser().getAddressList();
        // Each call wraps the user's entity list in a new sorted list and replaces the field the
        // filters act on.
        _addressList = new WHSortedAddressList( addressList.getEntityList() );
        return _addressList;
    }

}
