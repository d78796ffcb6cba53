/*
 * Shows the account tab as a list grouped into profile, settings and information sections, each
 * built from the current user's login state, permissions and app configuration flags. onCreateView
 * inflates the list and calls setupView, which rebuilds the whole adapter. The login listener and
 * role observer callbacks call setupView again, so the list follows logins, logouts and role
 * changes. Registration happens in onCreate and is undone in onDestroy, and subclasses can change
 * any section by overriding its builder method.
 */
package com.pelmeria.android.component.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.listitems.AppInfoListItem;
import com.pelmeria.android.component.account.listitems.DeliveryAddressesListItem;
import com.pelmeria.android.component.account.listitems.LoginListItem;
import com.pelmeria.android.component.account.listitems.LogoutListItem;
import com.pelmeria.android.component.account.listitems.OrdersListItem;
import com.pelmeria.android.component.account.listitems.PriceVisibilityListItem;
import com.pelmeria.android.component.account.listitems.ShopSelectionListItem;
import com.pelmeria.android.component.account.listitems.ShoppingListsListItem;
import com.pelmeria.android.component.account.listitems.StoreLocatorListItem;
import com.pelmeria.android.component.account.listitems.SyncInfoListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path="commerce", productId= AccountViewController.class)
public class DefaultAccountViewController extends ViewControllerBase 
        implements LoginService.LoginListener, RoleObserver, AccountViewController {

    private static final boolean LOG_DEBUG = false;
    /**
     * Assigned in onCreateView; setupView uses it, so the callbacks that rebuild the list expect
     * the view to exist already.
     */
    protected ListView _listView;

    @Override
    public String getTitle() {
        final Context context = getContext();
        final String title = context.getString(R.string.account);
        return title;
    }

    /**
     * Registers for login and role changes so the list can be rebuilt, until onDestroy; the false
     * flag passed with the role observer is kept as is.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        final App app = getApp();
        User user = app.getCurrentUser();
        final LoginService loginService = app.getLoginService();
        loginService.addLoginListener(this);
        user.addRoleObserver(this, false);
    }

    @Override
    public void onDestroy() {
        final App app = getApp();
        app.getLoginService().removeLoginListener(this);
        // Unregisters the same listener and observer added in onCreate, before the base class is
        // destroyed.
        app.getCurrentUser().removeRoleObserver(this);
        super.onDestroy();
    }

    @Override
    public void onAppear() {
        super.onAppear();

        final App app = getApp();
        final Tracker tracker = app.getTracker();
        // Tracked on every appearance, not just the first.
        tracker.trackAppView(DefaultTrackCategory.Account, DefaultTrackContext.Account);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater layoutInflater) {
        // Inflated without a parent, hence the suppressed lint warning; the list view inside is
        // kept for setupView.
        final View view = layoutInflater.inflate(R.layout.list_view, null);
        _listView = (ListView) view.findViewById(R.id.list);

        setupView();

        return view;
    }

    @Override
    public void onLoggedIn() {
        // Login, logout and role changes each rebuild the whole list, because the items depend on
        // login state and permissions.
        setupView();
    }

    @Override
    public void onLoggedOut() {
        setupView();
    }

    @Override
    public void onRoleUpdated(Role newRole) {
        setupView();
    }

    protected ListItem createLogoutItem() {
        final ActivityBase activity = getActivity();
        LogoutListItem item = new LogoutListItem(activity, this);
        return item;
    }

    /**
     * App info and sync info are always added, so this section is never empty; the store locator
     * is added only when its config flag is set.
     */
    protected List<ListItem> getInfoListItems() {
        final App app = getApp();
        final Context context = getContext();
        final boolean hasStoreLocator = app.getConfigBool(R.bool.hasStoreLocator);
        List<ListItem> listItems = new ArrayList<>();

        listItems.add(new AppInfoListItem(context, this));
        listItems.add(new SyncInfoListItem(context, this));

        if (hasStoreLocator) {
            listItems.add(new StoreLocatorListItem(context, this));
        }

        return listItems;
    }

    protected List<ListItem> getListItems() {
        final Context context = getContext();

        // Sections whose item list is empty are skipped along with their title; for example, a
        // settings section with no items leaves only profile and information.
        final List<ListItem> listItems = new ListItemListBuilder(context)
                .addSection(getProfileListItems(), R.string.act_section_profile)
                .addSection(getSettingsListItems(), R.string.act_section_settings)
                .addSection(getInfoListItems(), R.string.act_section_information)
                .build();

        return listItems;
    }

    protected List<ListItem> getProfileListItems() {

        final Context context = getContext();
        final App app = getApp();
        final ActivityBase activity = getActivity();
        final User user = app.getCurrentUser();
        final boolean showListInAccount = app.getConfigBool(R.bool.showListsInAccount);
        final boolean showOrdersInAccount = app.getConfigBool(R.bool.showOrdersInAccount);

        // Unlike the other flags, this one is read straight from resources rather than through
        // getConfigBool.
        final boolean showAddressesInAccount = context.getResources()
                .getBoolean(R.bool.showAddressesInAccount);

        ArrayList<ListItem> listItems = new ArrayList<ListItem>();

        // Logged in: logout comes first, then addresses if enabled and permitted. Logged out: only
        // the login item.
        if (user.isLoggedIn()) {
            listItems.add(createLogoutItem());

            if (showAddressesInAccount && user.hasPermission(Permission.READ_ADDRESS)) {
                listItems.add(new DeliveryAddressesListItem(context, this));
            }
        }
        else {
            listItems.add(new LoginListItem(activity, this));
        }

        // Lists and orders depend on flag and permission, not on login; for example, a logged-out
        // user with showListsInAccount set and READ_SHOPPINGLIST granted gets login and then
        // shopping lists.
        if (showListInAccount && user.hasPermission(Permission.READ_SHOPPINGLIST)) {
            listItems.add(new ShoppingListsListItem(context, this));
        }

        if (showOrdersInAccount && user.hasPermission(Permission.READ_ORDER)) {
            listItems.add(new OrdersListItem(context, this));
        }

        return listItems;
    }

    protected List<ListItem> getSettingsListItems() {
        final Context context = getContext();
        final App app = getApp();
        final User user = app.getCurrentUser();
        // Either the gross or the net price permission is enough to offer the price visibility
        // item.
        final boolean showPrices = (user.hasPermission(Permission.READ_GROSS_PRICE)
                                    || user.hasPermission(Permission.READ_NET_PRICE));
        final boolean hidePricesFeatureEnabled
                = app.getConfigBool(R.bool.hidePricesFeatureEnabled);
        final boolean canChangeShop = app.getConfigBool(R.bool.canChangeShop);

        List<ListItem> listItems = new ArrayList<>();

        if (hidePricesFeatureEnabled && showPrices) {
            listItems.add(new PriceVisibilityListItem(context));
        }

        if (canChangeShop) {
            ShopSelectionService shopService = app.getShopSelectionService();
            // Shop switching is offered only with two or more selectable shop configurations; with
            // exactly one, the item is hidden even when canChangeShop is set.
            if (shopService.getSelectableShopConfigurations().size() > 1) {
                listItems.add(new ShopSelectionListItem(context, this));
            }
        }

        return listItems;
    }

    protected void setupView() {
        final Context context = getContext();
        final List<ListItem> listItems = getListItems();
        // A fresh adapter and click listener replace the previous ones on each call, so the list
        // reflects the state at call time.
        final ListItemAdapter adapter = new ListItemAdapter(context, listItems);
        _listView.setAdapter(adapter);
        _listView.setOnItemClickListener(new ListItemClickListener());
    }
}
