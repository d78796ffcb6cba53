/*
 * Builds the account screen's profile list for the shop. It reads the current user, two app config
 * flags and one resource boolean, then appends items in a fixed order. Logged-in users get a
 * logout item, then delivery addresses and contracts if they have the permissions. Logged-out
 * users get only a login item at that point. Shopping lists, quotes and orders follow for both
 * cases, each gated by a permission and, for lists and orders, a config flag.
 */
package com.pelmeria.sonepar.de.shop.component.account;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.listitems.DeliveryAddressesListItem;
import com.pelmeria.android.component.account.listitems.LoginListItem;
import com.pelmeria.android.component.account.listitems.OrdersListItem;
import com.pelmeria.android.component.account.listitems.ShoppingListsListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.shop.SODEShopProducts;
import com.pelmeria.sonepar.de.shop.component.account.listitems.QuoteListItem;
import com.pelmeria.sonepar.de.shop.model.authorization.SODEShopPermission;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.WHAccountViewController;
import com.pelmeria.wholesale.component.account.contract.WHContractViewController;
import com.pelmeria.wholesale.model.authorization.WHPermission;

import java.util.ArrayList;
import java.util.List;

@Product(path = SODEShopProducts.PATH, productId = AccountViewController.class)
public class SODEShopAccountViewController extends WHAccountViewController {

    /**
     * Item order is fixed: login or logout first, then addresses, contracts, shopping lists,
     * quotes and orders.
     */
    @Override
    protected List<ListItem> getProfileListItems() {
        // get components
        Context context = getContext();
        App app = getApp();
        ActivityBase activity = getActivity();
        // get user
        User user = app.getCurrentUser();
        // get config
        boolean showShoppingList = app.getConfigBool(R.bool.showListsInAccount);
        boolean showOrders = app.getConfigBool(R.bool.showOrdersInAccount);
        // This flag is read from the context's resources, while the other two are read through
        // app.getConfigBool.
        boolean showDeliveryAddresses = context.getResources().getBoolean(R.bool.showAddressesInAccount);
        // set up list for filling
        ArrayList<ListItem> items = new ArrayList<>();
        // login state
        if (user.isLoggedIn()) {
            // The logout item is always first for a logged-in user; addresses are also gated by
            // the resource flag read above.
            items.add(createLogoutItem());
            if (showDeliveryAddresses && user.hasPermission(Permission.READ_ADDRESS)) {
                items.add(new DeliveryAddressesListItem(context, this));
            }
            // The user's contracts, for a user with the contract read permission.
            if (user.hasPermission(WHPermission.READ_CONTRACT)) {
                // Tapping the contracts item starts an intent for WHContractViewController in the
                // custom VIEW category; the item has no config flag, only the permission check.
                Intent contracts = new Intent(context, WHContractViewController.class)
                        .addCategory("com.pelmeria.intent.category.VIEW");
                items.add(new MenuListItem(context, this, R.drawable.tabbar_account,
                        context.getString(R.string.contracts), null, contracts));
            }
        } else {
            // A logged-out user gets only the login item here; addresses and contracts are never
            // added in that case.
            items.add(new LoginListItem(activity, this));
        }
        // do we have a shopping list?
        if (showShoppingList && user.hasPermission(Permission.READ_SHOPPINGLIST)) {
            items.add(new ShoppingListsListItem(context, this));
        }
        // Quotes have no config flag, so the permission alone decides whether the item is shown.
        if (user.hasPermission(SODEShopPermission.READ_QUOTES)) {
            items.add(new QuoteListItem(context, this));
        }
        if (showOrders && user.hasPermission(Permission.READ_ORDER)) {
            items.add(new OrdersListItem(context, this));
        }
        return items;
    }
}
