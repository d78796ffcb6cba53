/*
 * Controls the quote editing screen. setPositions wraps each quote position as a list model for a
 * RecyclerView whose rows are QuoteBasketPositionItem products. It also hands the same positions
 * to a QuoteValueCalculator, which feeds the total shown in the bottom toolbar. A row's edit event
 * opens a position edit dialog, and the dialog's result writes the new quantity back into the
 * QuotePosition, where the row and the calculator listen for it. The single menu action starts
 * checkout, logging in first if needed, and a successful checkout result closes the screen. The
 * user's role decides whether that action reads as order or park, or is disabled.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.basket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.CheckoutActivity;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.PositionEditedListener;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.login.LoginManager;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.model.authorization.SoneparDEPermission;
import com.pelmeria.sonepar.de.service.analytics.SODETrackCategory;
import com.pelmeria.sonepar.de.service.analytics.SODETrackContext;
import com.pelmeria.sonepar.de.shop.component.checkout.SODEShopQuoteCheckoutPosition;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit.QuotePositionDialogFactory;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit.StaticStandardArticlePosition;
import com.pelmeria.sonepar.de.shop.event.quotes.EditQuoteBasketPositionEvent;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;
import com.pelmeria.sonepar.de.shop.recyclerview.MultiAdapter;
import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItemModel;
import com.pelmeria.sonepar.de.shop.recyclerview.viewtype.SingleViewTypeRegistry;
import com.pelmeria.sonepar.de.shop.recyclerview.viewtype.ViewTypeRegistry;
import com.pelmeria.utils.componentfactory.Factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuoteEditViewController extends ViewControllerBase implements RoleObserver
{
  @Override
  public void onCreate()
  {
    super.onCreate();
    App app = App.getInstance();
    User user = app.getCurrentUser();
    // The role is cached for the menu; the role observer registered next keeps it current.
    _role = user.getRole();
    user.addRoleObserver(this, false);
  }

  @Override
  public void onDestroy()
  {
    App.getInstance().getCurrentUser().removeRoleObserver(this);
    // The toolbar registered itself as a price visibility listener in its constructor, so it is
    // removed here.
    App.getInstance().getCurrentUser().removePriceVisibilityListener(_quoteEditToolbar);
    super.onDestroy();
  }

  @Override
  public void onAppear()
  {
    super.onAppear();
    getApp().getTracker().trackAppView(SODETrackCategory.QuoteEdit, SODETrackContext.Quote);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // One action is added each time the menu is prepared. It starts with the order title, which
    // the checks below may change.
    MenuItem checkoutItem = menu.add(R.string.order_button);
    checkoutItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    // Checkout permission is tested first, so a role with both permissions shows the order title.
    if (hasCheckoutPermission())
    {
      checkoutItem.setTitle(R.string.order_button);
    }
    else if (hasParkPermission())
    {
      checkoutItem.setTitle(R.string.park);
    }
    else
    {
      checkoutItem.setEnabled(false);
    }

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The menu holds only the checkout action, so the item is not inspected.
    startCheckout();
    return true;
  }

  @Override
  public boolean handleEvent(Event event)
  {
    boolean eventHandled = false;

    // Edit events are handled here; any other event, or one not handled here, goes to the base
    // class.
    if (event instanceof EditQuoteBasketPositionEvent)
    {
      eventHandled = handleEditQuotationBasketPositionEvent((EditQuoteBasketPositionEvent) event);
    }

    if (!eventHandled)
    {
      eventHandled = super.handleEvent(event);
    }

    return eventHandled;
  }

  @Override
  public View onCreateBottomBar(LayoutInflater inflater)
  {
    // The toolbar and the calculator are created once; later calls return the same view.
    if (null == _quoteEditToolbar)
    {
      _quoteEditToolbar = new QuoteEditToolbar(getContext());
      _quoteValueCalculator = new QuoteValueCalculator();
      // Passing true makes the toolbar receive the current total, or null, right away.
      _quoteValueCalculator.addBasketValueObserver(_quoteEditToolbar, true);
      // Feeds in the positions known so far; a later setPositions also updates the calculator once
      // it exists.
      _quoteValueCalculator.setPositions(_quotePositions);
    }
    return _quoteEditToolbar.getView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater)
  {
    RecyclerView recyclerView = new RecyclerView(getContext());
    recyclerView.setBackgroundColor(Color.WHITE);

    FrameLayout.LayoutParams recyclerViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    recyclerView.setLayoutParams(recyclerViewParams);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(dividerItemDecoration);

    final ViewTypeRegistry viewTypeRegistry = new SingleViewTypeRegistry(QuoteBasketPositionItem.class);
    _adapter = new MultiAdapter(getContext(), viewTypeRegistry, this);
    // The adapter gets the list built by setPositions; later setPositions calls hand it a new
    // list.
    _adapter.setEntities(_viewItemModels);

    recyclerView.setAdapter(_adapter);
    return recyclerView;
  }

  @Override
  public void onRoleUpdated(Role role)
  {
    _role = role;
    // Rebuilds the menu so that its title and enabled state match the new role.
    invalidateOptionsMenu();
  }

  public void setQuotationId(IdentByteArray quotationId)
  {
    _quotationId = quotationId;
  }

  public void setPositions(List<QuotePosition> positions)
  {
    // A new list is built on each call rather than clearing the old one, and it is then handed to
    // the adapter.
    _viewItemModels = new ArrayList<RecyclerViewItemModel<?>>();
    _quotePositions = positions;
    for (QuotePosition quoteBasketPosition : _quotePositions)
    {
      RecyclerViewItemModel<QuotePosition> itemModel = RecyclerViewItemModel.from(quoteBasketPosition);
      _viewItemModels.add(itemModel);
    }

    // Both the calculator and the adapter are null until the bottom bar and the view are created;
    // those methods pick up the positions themselves.
    if (_quoteValueCalculator != null)
    {
      _quoteValueCalculator.setPositions(_quotePositions);
    }

    if (_adapter != null)
    {
      _adapter.setEntities(_viewItemModels);
    }
  }

  private void startCheckout()
  {
    // A user who is not logged in sees the login screen first, and checkout continues only after a
    // successful login.
    if (getApp().getCurrentUser().isLoggedIn())
    {
      checkoutRequest();
    }
    else
    {
      LoginManager loginManager = getApp().getLoginManager();
      loginManager.showLoginScreen(getActivity(), new LoginManager.LoginCallback()
      {
        @Override
        public void onLoginCompleted()
        {
          checkoutRequest();
        }

        @Override
        public void onLoginFailed()
        {
        }
      });
    }
  }

  private void checkoutRequest()
  {
    // Nothing happens when there are no positions.
    if (_quotePositions != null && !_quotePositions.isEmpty())
    {
      Intent intent = new Intent(getContext(), Factory.instance.getClass(CheckoutActivity.class));
      intent.putExtra("extra_quotation_id", _quotationId);
      intent.putExtra("extra_quotation_positions", getQuotationPositions());
      // The checkout activity reports back through this receiver; RESULT_OK sends a CloseEvent
      // through this controller's own event handling.
      intent.putExtra("extra_result_receiver", new ResultReceiver(null)
      {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData)
        {
          if (resultCode == Activity.RESULT_OK)
          {
            QuoteEditViewController.this.handleEvent(new CloseEvent());
          }
        }
      });

      // Starting through the event-aware starter passes this controller as the event handler for
      // the started activity.
      EventHandlingActivityStarter activityStarter = new EventHandlingActivityStarter(getActivity(), this);
      activityStarter.startActivity(intent);
    }
  }

  private Serializable getQuotationPositions()
  {
    // Converts each position, in list order, into a checkout position. The ArrayList is returned
    // as Serializable so it fits an intent extra.
    final int positionCount = _quotePositions.size();
    ArrayList<SODEShopQuoteCheckoutPosition> positions = new ArrayList<SODEShopQuoteCheckoutPosition>();
    for (int i = 0; i < positionCount; i++)
    {
      QuotePosition basketPosition = _quotePositions.get(i);
      SODEShopQuoteCheckoutPosition p = SODEShopQuoteCheckoutPosition.from(basketPosition);
      positions.add(p);
    }
    return positions;
  }

  private boolean hasParkPermission()
  {
    return _role.hasPermission(SoneparDEPermission.CHECKOUT_PROCESS_PARK_PERMISSION);
  }

  private boolean hasCheckoutPermission()
  {
    return _role.hasPermission(SoneparDEPermission.CHECKOUT_PROCESS_PERMISSION);
  }

  private boolean handleEditQuotationBasketPositionEvent(EditQuoteBasketPositionEvent event)
  {
    final QuotePosition quotePosition = event.getQuotePosition();
    // The dialog edits a wrapper around the quote position, not the position itself.
    final Position position = createPosition(quotePosition);
    PositionDialogFactory positionDialogFactory = new QuotePositionDialogFactory();
    positionDialogFactory.showPositionEditDialog(getContext(), position, SODETrackCategory.QuoteEdit, SODETrackContext.Quote, new PositionEditedListener()
    {
      @Override
      public void onPositionEdited(Position position)
      {
        // Only the quantity is copied back; the row and the calculator both listen for quantity
        // changes on this position.
        quotePosition.setQuantity(position.getQuantity());
      }
    });
    return true;
  }

  private StandardArticlePosition createPosition(QuotePosition quotePosition)
  {
    return new StaticStandardArticlePosition(quotePosition);
  }

  private IdentByteArray _quotationId;
  private List<QuotePosition> _quotePositions;
  private List<RecyclerViewItemModel<?>> _viewItemModels;
  private QuoteEditToolbar _quoteEditToolbar;
  private QuoteValueCalculator _quoteValueCalculator;
  private MultiAdapter _adapter;
  @NonNull
  private Role _role;
}
