/*
 * Shows the basket's positions in a PositionListView and builds an options menu for checkout, edit
 * mode, list export, email and emptying the basket. onCreateView wires the list to the basket and
 * registers this controller as a basket observer, so basket updates invalidate the menu, which
 * onPrepareOptionsMenu fills from the current contents. The _editing flag is shared by the menu,
 * the back key and the bottom toolbar: toggleEditMode flips it, and updateMenuItems derives item
 * visibility and enablement from it, the basket and the user's permissions. Checkout first sends
 * users who are not logged in through the login screen.
 */
package com.pelmeria.android.component.basket;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.checkout.CheckoutActivity;
import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.component.common.socialmedia.Email;
import com.pelmeria.android.component.common.socialmedia.MessageComposer;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.login.LoginManager;
import com.pelmeria.android.util.CommunicationUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = BasketViewController.class)
public class DefaultBasketViewController extends ViewControllerBase implements
    BasketViewController, ListObserver, PositionListEditToolBar.Callback {

  private static final boolean LOG_DEBUG = false;

  /**
   * Menu item ids, added in onPrepareOptionsMenu and dispatched in onOptionsItemSelected; they
   * must stay distinct because they are switch case labels.
   */
  protected static final int MENU_CHECKOUT = 99;

  protected static final int MENU_EDIT = 101;

  protected static final int MENU_NEW_LIST = 103;

  protected static final int MENU_DONE = 102;

  protected static final int MENU_DELETE = 106;

  protected static final int MENU_SEND_AS_EMAIL = 105;

  protected static final int MENU_EXTEND_LIST = 104;

  /**
   * Set in setupPositionListView and passed to the toolbar in onCreateBottomBar, so the view must
   * be created before the bottom bar.
   */
  protected PositionListView _positionListView;

  protected PositionListEditToolBar _toolbar;

  /**
   * Changed only by toggleEditMode; decides which menu items are visible and what the back key
   * does.
   */
  protected boolean _editing;

  /**
   * The menu item fields are null until onPrepareOptionsMenu runs, and the edit-related ones stay
   * null if the basket was empty at that point.
   */
  protected MenuItem _checkoutMenuItem;

  protected MenuItem _editMenuItem;

  protected MenuItem _doneMenuItem;

  protected MenuItem _newListMenuItem;

  protected MenuItem _extendListMenuItem;

  protected MenuItem _sendAsEmailMenuItem;

  protected MenuItem _deleteMenuItem;

  @Override
  public String getTitle() {
    return getContext().getString(R.string.basket);
  }

  @Override
  public void onAppear() {
    trackAppView();
    super.onAppear();
  }

  @Override
  public boolean onBackPressed() {
    boolean handled;
    // While editing, the back key only leaves edit mode and consumes the press instead of
    // navigating back.
    if (_editing) {
      toggleEditMode();
      handled = true;
    } else {
      handled = super.onBackPressed();
    }
    return handled;
  }

  @Override
  public View onCreateBottomBar(LayoutInflater inflater) {
    // This controller is the toolbar callback, so a toolbar action ends up in
    // onToolBarActionPerformed and toggles edit mode.
    _toolbar = new PositionListEditToolBar(getContext(), _positionListView,
        this, DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
    return _toolbar.getView();
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(LayoutInflater inflater) {
    View v = inflater.inflate(R.layout.position_list_view, null);
    PositionListView positionListView = (PositionListView) v.findViewById(R.id.list);
    setupPositionListView(positionListView);
    return v;
  }

  @Override
  public void onDestroy() {
    // Undoes the basket observer registration made in setupPositionListView and drops the toolbar
    // from the current user's role observers before the base class tears down.
    getApp().getBasket().removeObserver(this);
    getApp().getCurrentUser().removeRoleObserver(_toolbar);
    super.onDestroy();
  }

  @Override
  public void onListUnavailable(byte[] id, int state, int error) {
  }

  @Override
  public void onListUpdated(PositionList list) {
    // Any basket change invalidates the options menu so its items can reflect the new contents,
    // for example edit items appearing once the first position is added.
    invalidateOptionsMenu();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Context context = getContext();
    switch (item.getItemId()) {
      // Edit and Done share one action, because toggleEditMode flips the mode either way.
      case MENU_EDIT:
      case MENU_DONE:
        toggleEditMode();
        break;
      case MENU_NEW_LIST:
        addToNewList();
        break;
      case MENU_EXTEND_LIST:
        extendList();
        break;
      case MENU_SEND_AS_EMAIL:
        // The composer is created through the factory, initialised with the activity, and builds
        // the email text from the current basket.
        MessageComposer mc = Factory.instance.create(MessageComposer.class, context);
        mc.init(getActivity());
        Email email = mc.composeBasketEmail(getApp().getBasket());
        CommunicationUtil.sendEmail(context, null, email.getSubject(), email.getBody());
        break;
      case MENU_CHECKOUT:
        startCheckout();
        break;
      case MENU_DELETE:
        emptyBasketWithConfirmation();
        break;
    }
    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    final App app = App.getInstance();
    Basket basket = app.getBasket();
    List<Position> positions = basket.getPositions();
    // Items other than checkout depend on this; with an empty basket the menu holds only the
    // checkout item.
    boolean canEdit = !positions.isEmpty();

    // Checkout is always added and shown in the action bar with its text, and updateMenuItems
    // disables it when the basket is empty.
    _checkoutMenuItem = menu.add(Menu.NONE, MENU_CHECKOUT, 0, R.string.basket_checkout_button);
    MenuItemCompat.setShowAsAction(_checkoutMenuItem,
        MenuItemCompat.SHOW_AS_ACTION_ALWAYS
            | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);

    if (canEdit) {
      _editMenuItem = menu.add(Menu.NONE, MENU_EDIT, 1, R.string.edit);
      _editMenuItem.setIcon(R.drawable.ic_menu_edit);
      // A show-as-action value of 0 keeps Edit in the overflow menu.
      MenuItemCompat.setShowAsAction(_editMenuItem, 0);
      _doneMenuItem = menu.add(Menu.NONE, MENU_DONE, 2, R.string.done);
      MenuItemCompat.setShowAsAction(_doneMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
      // List export and email items exist only when the corresponding app configuration flags are
      // set.
      boolean canExportArticlesToList = getApp().getConfigBool(R.bool.canExportArticlesToList);
      if (canExportArticlesToList) {
        _newListMenuItem = menu.add(Menu.NONE, MENU_NEW_LIST, 3, R.string.new_list);
        _newListMenuItem.setIcon(R.drawable.ic_menu_add_to_list);
        _extendListMenuItem = menu.add(Menu.NONE, MENU_EXTEND_LIST, 4, R.string.extend_list);
        _extendListMenuItem.setIcon(R.drawable.ic_menu_add_to_list);
      }
      boolean canSendBasketAsEmail = getApp().getConfigBool(R.bool.canSendBasketAsEmail);
      if (canSendBasketAsEmail) {
        _sendAsEmailMenuItem = menu.add(Menu.NONE, MENU_SEND_AS_EMAIL, 5, R.string.with_mail);
        _sendAsEmailMenuItem.setIcon(R.drawable.ic_menu_compose);
      }
      _deleteMenuItem = menu.add(Menu.NONE, MENU_DELETE, 6, R.string.empty_basket);
      _deleteMenuItem.setIcon(R.drawable.ic_menu_delete);
    }
    // Applies visibility and enabled state right away, so freshly added items match the current
    // edit mode and permissions.
    updateMenuItems();
    return true;
  }

  @Override
  public void onToolBarActionPerformed() {
    toggleEditMode();
  }

  protected void trackAppView() {
    getApp().getTracker().trackAppView(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
  }

  protected void addToNewList() {
    List<Position> positions = getApp().getBasket().getPositions();
    NewListDialog nld = new NewListDialog(getContext(), positions, 2);
    nld.show();
  }

  protected void checkoutRequest() {
    List<Position> positions = getApp().getBasket().getPositions();
    // Does nothing for a null or empty position list; this is checked again after a delayed login,
    // when the basket may have been emptied meanwhile.
    if (positions != null && positions.size() > 0) {
      // The checkout activity class is looked up through the factory instead of being named
      // directly.
      Intent intent = new Intent(getContext(),
          Factory.instance.getClass(CheckoutActivity.class));
      EventHandlingActivityStarter starter = new EventHandlingActivityStarter(
          getActivity(), this);
      starter.startActivity(intent);
    }
  }

  protected void emptyBasketWithConfirmation() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(R.string.empty_basket);
    builder.setMessage(R.string.empty_basket_confirm);
    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        Basket basket = getApp().getBasket();
        // The basket is cleared only on Yes; No and a touch outside the dialog close it without
        // changes.
        ListUtil.clearList(basket);
      }
    });
    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  protected void extendList() {
    List<Position> positions = getApp().getBasket().getPositions();
    ExtendListDialog eld = new ExtendListDialog(getContext(), positions, 2);
    eld.show();
  }

  protected void setupPositionListView(PositionListView positionListView) {
    CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class,
        getContext());
    cellFactory.init(getActivity(), this);
    cellFactory.setListType(2);
    cellFactory.setTrackInfo(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
    positionListView.setCellFactory(cellFactory);
    positionListView.setTrackInfo(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
    positionListView.setNavigationController(getNavigationController());
    Basket basket = getApp().getBasket();
    // The observer is added before the list is attached, so menu updates follow later basket
    // changes, until onDestroy.
    basket.addObserver(this, false);
    positionListView.setPositionList(basket);
    _positionListView = positionListView;
  }

  protected void startCheckout() {
    // Logged-in users go straight to checkoutRequest; others see the login screen, and checkout
    // runs only if login completes, while a failed login does nothing.
    if (getApp().getCurrentUser().isLoggedIn()) {
      checkoutRequest();
    } else {
      LoginManager lm = getApp().getLoginManager();
      lm.showLoginScreen(getActivity(), new LoginManager.LoginCallback() {

        @Override
        public void onLoginCompleted() {
          checkoutRequest();
        }

        @Override
        public void onLoginFailed() {
        }
      });
    }
  }

  protected void toggleEditMode() {
    // The flag is flipped first so that updateMenuItems and the list see the new mode.
    _editing = !_editing;
    updateMenuItems();
    _positionListView.setEditMode(_editing);
    if (_editing) {
      // On entering edit mode every position starts selected, a TabBarEvent with false is sent and
      // the toolbar is shown; leaving reverses this in the opposite order.
      _positionListView.getSelectionModel().setAllSelected(true);
      Event event = new TabBarEvent(false);
      handleEvent(event);
      _toolbar.show();
    } else {
      _toolbar.hide();
      Event event = new TabBarEvent(true);
      handleEvent(event);
    }
  }

  protected void updateMenuItems() {
    App app = getApp();
    User user = app.getCurrentUser();
    Basket basket = app.getBasket();
    // Example: a basket with 3 positions and no shopping lists enables edit, checkout, new list,
    // email and delete, but leaves extend list disabled because haveLists is false.
    boolean canEdit = !basket.isEmpty();
    boolean haveLists = user.getShoppingListManager().getLists().size() > 0;

    // Each item is null-checked because it exists only after onPrepareOptionsMenu, and some only
    // with a non-empty basket or an enabled config flag.
    if (_editMenuItem != null) {
      _editMenuItem.setVisible(!_editing);
      _editMenuItem.setEnabled(canEdit);
    }
    if (_doneMenuItem != null) {
      _doneMenuItem.setVisible(_editing);
    }
    if (_checkoutMenuItem != null) {
      _checkoutMenuItem.setEnabled(canEdit);
      // Checkout and Edit are hidden while editing, and Done shows only then.
      _checkoutMenuItem.setVisible(!_editing);
    }
    if (_newListMenuItem != null) {
      _newListMenuItem.setEnabled(canEdit);
      // Visibility follows the user's shopping-list permissions, while enablement follows basket
      // contents.
      _newListMenuItem.setVisible(user.hasPermission(Permission.CREATE_SHOPPINGLIST));
    }
    if (_extendListMenuItem != null) {
      _extendListMenuItem.setEnabled(canEdit && haveLists);
      _extendListMenuItem.setVisible(user.hasPermission(Permission.UPDATE_SHOPPINGLIST));
    }
    if (_sendAsEmailMenuItem != null) {
      _sendAsEmailMenuItem.setEnabled(canEdit);
    }
    if (_deleteMenuItem != null) {
      _deleteMenuItem.setEnabled(canEdit);
    }
  }
}
