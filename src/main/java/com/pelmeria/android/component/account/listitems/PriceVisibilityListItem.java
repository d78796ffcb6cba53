/*
 * Menu entry for choosing whether gross and net prices are shown. Its text follows the user's
 * price visibility through onPriceVisibilityChanged, which is registered at construction. A click
 * builds a dialog with two switches preset from the current setting and registers the item as a
 * role observer, so each switch is shown only with its read permission. On OK it stores a new
 * PriceVisibility built from both switches.
 */
package com.pelmeria.android.component.account.listitems;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.ifxshop.R;

public class PriceVisibilityListItem extends MenuListItem implements PriceVisibilityListener, RoleObserver {

  private static final boolean LOG_DEBUG = false;

  /**
   * Both switches are null until the dialog is first shown; after that they point to the views of
   * the latest dialog.
   */
  private Switch _switchGrossPrice;
  private Switch _switchNetPrice;

  public PriceVisibilityListItem(Context context) {
    super(context, R.drawable.act_hide_price, context.getString(R.string.price_visibility), null);

    getApp().getCurrentUser().addPriceVisibilityListener(this, true);
  }

  @Override
  public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible) {
    Context context = _context;
    String text;
    // The four flag combinations map to four strings. For example, gross visible and net hidden
    // falls through to the gross-price text.
    if (netPriceVisible && grossPriceVisible) {
      text = context.getString(R.string.price_visibility_gross_and_net_price);
    }
    else if (netPriceVisible) {
      text = context.getString(R.string.price_visibility_net_price);
    }
    else if (grossPriceVisible){
      text = context.getString(R.string.price_visibility_gross_price);
    }
    else {
      text = context.getString(R.string.price_visibility_no_price);
    }

    setText(text);
  }

  @Override
  public void onRoleUpdated(Role role) {
    // The null checks cover role updates that arrive before any dialog has created the switches.
    if (_switchGrossPrice != null) {
      boolean hasGrossPricePermission = role.hasPermission(Permission.READ_GROSS_PRICE);
      // GONE removes the switch from the layout instead of leaving an empty gap.
      _switchGrossPrice.setVisibility(hasGrossPricePermission ? View.VISIBLE : View.GONE);
    }

    if (_switchNetPrice != null) {
      boolean hasNetPricePermission = role.hasPermission(Permission.READ_NET_PRICE);
      _switchNetPrice.setVisibility(hasNetPricePermission ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  protected void onClick() {
    showSelectionDialog();
  }

  private void showSelectionDialog() {
    Context context = _context;
    User user = getApp().getCurrentUser();
    PriceVisibility visibility = user.getPriceVisibilitySetting();

    AlertDialog.Builder builder = new AlertDialog.Builder(_context);
    builder.setTitle(R.string.price_visibility);

    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.price_visibility_dialog, null);
    builder.setView(view);

    // The switches are looked up in the newly inflated view and kept in fields so that the role
    // observer and the OK listener can reach them.
    _switchGrossPrice = (Switch)view.findViewById(R.id.switch_gross_price);
    _switchGrossPrice.setChecked(visibility.isGrossPriceVisible());

    _switchNetPrice = (Switch)view.findViewById(R.id.switch_net_price);
    _switchNetPrice.setChecked(visibility.isNetPriceVisible());

    // observe role updates so the switches follow the user's permissions
    user.addRoleObserver(this, true);

    builder.setPositiveButton(_context.getString(R.string.ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // Both switches are read even when onRoleUpdated has hidden them. A hidden switch keeps
        // the checked state copied from the previous setting.
        boolean isGrossPriceVisible = _switchGrossPrice.isChecked();
        boolean isNetPriceVisible = _switchNetPrice.isChecked();
        PriceVisibility newVisibility = new PriceVisibility(isGrossPriceVisible, isNetPriceVisible);
        user.setPriceVisibilitySetting(newVisibility);
      }
    });

    builder.setNegativeButton(_context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {

      }
    });

    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }
}
