/*
 * Basket screen controller that puts a no-checkout-permission banner above the position list and
 * fits the checkout menu item to the current user's role. onCreateView registers this controller
 * as a role observer, and onDestroy removes it. Each role change invalidates the menu, and the
 * next onPrepareOptionsMenu sets the checkout item's title and enabled state and the banner's
 * visibility. The banner field is set only in onCreateView, so menu preparation must come after
 * view creation.
 */
package com.pelmeria.sonepar.de.component.basket;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.HeaderView;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.basket.DefaultBasketViewController;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.sonepar.de.model.authorization.SoneparDEPermission;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = BasketViewController.class)
public class SoneparDEBasketViewController extends DefaultBasketViewController implements RoleObserver
{

   private HeaderView _noCheckoutPermissionHeader;

   private View _view;

   @Override
   public View onCreateView(LayoutInflater layoutInflater)
   {
      _view = layoutInflater.inflate(R.layout.position_list_view, null);
      _positionListView = (PositionListView) _view.findViewById(R.id.list);

      // add no permission header item
      View contractItem = getNoCheckoutPermissionItem(layoutInflater);
      // The banner is added as a list header here so updateMenuToPermission can later show or hide
      // it without rebuilding the list.
      _positionListView.addHeaderView(contractItem);

      setupPositionListView(_positionListView);

      // register observer
      App app = App.getInstance();
      // The observer registered here is removed in onDestroy; without that removal the user would
      // keep a reference to this controller.
      app.getCurrentUser().addRoleObserver(this, false);

      return _view;
   }

   @Override
   public void onDestroy()
   {
      // remove observers
      App app = App.getInstance();
      User user = app.getCurrentUser();
      user.removeRoleObserver(this);

      super.onDestroy();
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      // The base preparation runs first, so the permission rules below have the last word on the
      // checkout item.
      boolean result = super.onPrepareOptionsMenu(menu);

      App app = App.getInstance();
      User user = app.getCurrentUser();
      Role role = user.getRole();
      updateMenuToPermission(role);

      return result;
   }

   @Override
   public void onRoleUpdated(Role role)
   {
      // The menu is not changed here; invalidating it makes Android call onPrepareOptionsMenu
      // again, which applies the new role.
      invalidateOptionsMenu();
   }

   /**
    * Builds an indicator, that the user has no permission to do the checkout / park
    * process.
    */
   protected View getNoCheckoutPermissionItem(LayoutInflater layoutInflater)
   {
      _noCheckoutPermissionHeader = new HeaderView(getContext());

      View view = layoutInflater.inflate(R.layout.list_item_simple, _noCheckoutPermissionHeader);

      // TextView | text1
      TextView text1 = (TextView)view.findViewById(R.id.text1);
      text1.setText(R.string.no_checkout_permission);

      return _noCheckoutPermissionHeader;
   }

   /**
    * Refresh the view according to the current user role
    */
   private void updateMenuToPermission(Role role)
   {
      App app = App.getInstance();
      Basket basket = app.getBasket();

      // Full checkout permission is checked first, so a role with both permissions gets the order
      // title. A role with neither gets a disabled item, and the method returns before the basket
      // check, so the basket's contents make no difference.
      if(role.hasPermission(SoneparDEPermission.CHECKOUT_PROCESS_PERMISSION))
      {
         _checkoutMenuItem.setTitle(R.string.order_button);
         _noCheckoutPermissionHeader.hide();
      }
      else if(role.hasPermission(SoneparDEPermission.CHECKOUT_PROCESS_PARK_PERMISSION))
      {
         _checkoutMenuItem.setTitle(R.string.park);
         _noCheckoutPermissionHeader.hide();
      }
      else
      {
         _noCheckoutPermissionHeader.show();
         _checkoutMenuItem.setEnabled(false);
         return;
      }

      // reset the enabling of the checkout button
      if(basket.isEmpty())
      {
         _checkoutMenuItem.setEnabled(false);
      }
      else
      {
         _checkoutMenuItem.setEnabled(true);
      }
   }

}
