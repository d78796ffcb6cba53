/*
 * Tablet root navigation controller for the wholesale product. It builds its action bar from a
 * comma-separated resource string, turns each action bar selection into an open event for the
 * matching screen, and keeps the basket icon in step with whether the basket is empty. onCreate
 * sets up the scan helper, the role observer and the event handler. onCreateView pushes the world
 * view as the first controller. onPrepareOptionsMenu creates the items and registers the basket
 * observer. A role change invalidates the menu, so permission-based visibility is worked out
 * again, and onDestroy removes both observers.
 */
package com.pelmeria.wholesale.component;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.RootViewController;
import com.pelmeria.android.component.catalog.TabletRootNavigationController;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.component.search.ScannerStatus;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product( path = "commerce/wholesale",
        productId = RootViewController.class,
        qualifier = "TABLET" )
public class WHTabletRootViewController extends TabletRootNavigationController
		implements RootViewController, ListObserver, RoleObserver
{
	private static final boolean LOG_DEBUG = false;

	/**
	 * These ids are passed to menu.add and matched again in selectActionBarItem, so they must stay
	 * distinct from each other and from android.R.id.home.
	 */
	public static final int MENU_SCAN = 99;
	public static final int MENU_SEARCH = 100;
	public static final int MENU_LISTS = 101;
	public static final int MENU_ORDERS = 102;
	public static final int MENU_ACCOUNT = 103;
	public static final int MENU_BASKET = 104;
	
	/**
	 * Created in onCreate and queried in onPrepareOptionsMenu for scanner availability, so the
	 * menu must not be prepared before onCreate has run.
	 */
	protected ScanHelper _scanHelper;

	/**
	 * Assigned only when the configuration string lists basket; onListUpdated dereferences it.
	 */
	protected ImageView _basketImageView;

	/**
	 * Last emptiness state shown by the basket icon, compared against each list update so the
	 * drawable changes only when emptiness flips.
	 */
	protected boolean _basketEmpty;


    public WHTabletRootViewController()
	{
		super(false);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		_scanHelper = Factory.instance.create( ScanHelper.class, getContext() );

		// Registered here and removed in onDestroy; role updates arrive in onRoleUpdated, which
		// rebuilds the menu.
		getApp().getCurrentUser().addRoleObserver( this, true );

		EventHandlerFactory eventHandlerFactory = Factory.instance.create( EventHandlerFactory.class, getContext() );
		// Installed before any menu selection can raise an open event through handleEvent.
		EventHandler eventHandler = eventHandlerFactory.createEventHandler( getActivity(), this, null );
		setEventHandler( eventHandler );
	}

	@Override
	public View onCreateView( LayoutInflater inflater )
	{
		View view = super.onCreateView( inflater );
		// The world view controller is added once the base view exists and becomes the bottom of
		// the stack that the home case checks against.
		Intent worldIntent = new Intent( getContext(), WorldViewController.class );
		          addViewController( worldIntent );
		return view;
	}

	@Override
	public void onDestroy()
	{
		getApp().getCurrentUser().removeRoleObserver( this );
		// The basket observer is added in onPrepareOptionsMenu, not onCreate, and is removed here
		// alongside the role observer.
		getApp().getBasket().removeObserver( this );
		super.onDestroy();
	}

	/**
	 * An unavailable list leaves the basket icon as it is.
	 */
	@Override
	public void onListUnavailable( byte[] listId, int state, int error)
	{}

	@Override
	public void onListUpdated( PositionList pl )
	{
		boolean empty = pl.isEmpty();
		// Only a change in emptiness swaps the drawable. For example, with _basketEmpty true, an
		// update with items sets the full icon and clears the flag, and later non-empty updates do
		// nothing.
		if ( empty != _basketEmpty )
		{
			int iconId = empty ? R.drawable.tablet_actionbar_basket : R.drawable.tablet_actionbar_basket_full;
			_basketImageView.setImageResource( iconId );
			
			_basketEmpty = empty;
		}
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		int itemId = item.getItemId();
		return selectActionBarItem(itemId);
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu )
	{
		Context ctx = getContext();
		
		// menu item configuration from configuration string
		String menuitems = ctx.getString( R.string.tablet_action_menu_items );
		// Items are added in the order they appear in the string, and names no branch matches are
		// skipped. Names are compared exactly, so spaces around a comma keep that item from
		// matching.
		String [] items = menuitems.split( "," );
		
		User user = getApp().getCurrentUser();
		for ( String cfgitem : items )
		{
			if ( cfgitem.equals( "scanner" ) )
			{
				ScannerStatus scannerStatus = _scanHelper.getScannerStatus(getActivity());
				// The scan item is added only when the scanner works, with or without autofocus;
				// any other status leaves it out of the menu altogether rather than hiding it.
				if ( scannerStatus == ScannerStatus.OK || scannerStatus == ScannerStatus.AUTOFOCUS_UNAVAILABLE )
				{
					MenuItem menuItem = menu.add( 0, MENU_SCAN, 0, "Scan" )	;
					setActionView( menuItem, R.drawable.tablet_actionbar_scan );
					MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
				}
			}
			else if ( cfgitem.equals( "search" ) )
			{
				MenuItem menuItem = menu.add( 0, MENU_SEARCH, 0, R.string.search );
                setActionView(menuItem, R.drawable.tablet_actionbar_search);
                MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
			}
			else if ( cfgitem.equals( "lists" ) )
			{
				MenuItem menuItem = menu.add( 0, MENU_LISTS, 0, R.string.list );
				setActionView( menuItem, R.drawable.tablet_actionbar_list );
                MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
				// Lists, orders and basket are always added but hidden without their read
				// permission; a role update re-runs this method and resets their visibility.
				menuItem.setVisible( user.hasPermission( Permission.READ_SHOPPINGLIST ) );
			}
			else if ( cfgitem.equals( "orders" ) )
			{
				MenuItem menuItem = menu.add( 0, MENU_ORDERS, 0, R.string.orders );
                setActionView(menuItem, R.drawable.tablet_actionbar_orders);
                MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
				menuItem.setVisible( user.hasPermission( Permission.READ_ORDER ) );
			}
			else if ( cfgitem.equals( "account" ) )
			{
				MenuItem menuItem = menu.add( 0, MENU_ACCOUNT, 0, R.string.account );
				setActionView( menuItem, R.drawable.tablet_actionbar_account );
                MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
			}
			else if ( cfgitem.equals( "basket" ) )
			{
				MenuItem menuItem = menu.add( 0, MENU_BASKET, 0, R.string.basket );
				// Only the basket item keeps its image view, because onListUpdated swaps that
				// drawable later.
				_basketImageView = setActionView( menuItem, R.drawable.tablet_actionbar_basket );
                MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
				menuItem.setVisible( user.hasPermission( Permission.READ_BASKET ) );
			}
		}
		
		App app = getApp();
		Basket basket = app.getBasket();
		// Reset to match the freshly inflated empty-basket icon, so a non-empty basket reported to
		// onListUpdated switches to the full icon.
		_basketEmpty = true;
		basket.addObserver( this, true );
		
		return true;
	}

	@Override
	public void onRoleUpdated( Role role )
	{
		// Re-preparing the menu re-evaluates the hasPermission checks for the lists, orders and
		// basket items.
		invalidateOptionsMenu();
	}
	
	/**
	 * Maps a menu id to an open event and returns true for every id, including the home id and ids
	 * that reach the assertion.
	 */
	public boolean selectActionBarItem (int itemId)
	{
		switch (itemId)
		{
			case MENU_SCAN:
			{
				OpenScannerEvent openScannerEvent = new OpenScannerEvent();
				openScannerEvent.setTrackContext( DefaultTrackContext.SoftwareScanner );
				handleEvent( openScannerEvent );
			}
			break;
			case MENU_SEARCH:
			{
				OpenTextSearchEvent openTextSearchEvent = new OpenTextSearchEvent();
				handleEvent( openTextSearchEvent ); 
			}
			break;
			case MENU_LISTS:
			{
				OpenShoppingListsEvent openShoppingListEvent = new OpenShoppingListsEvent();
				handleEvent( openShoppingListEvent ); 
			}
			break;
			case MENU_ORDERS:
			{
				OpenOrdersEvent openOrdersEvent = new OpenOrdersEvent();
				handleEvent( openOrdersEvent ); 
			}
			break;
			case MENU_ACCOUNT:
			{
				OpenAccountEvent openAccountEvent = new OpenAccountEvent();
				handleEvent( openAccountEvent ); 
			}
			break;
			case MENU_BASKET:
			{
				OpenBasketEvent openBasketEvent = new OpenBasketEvent();
				handleEvent( openBasketEvent ); 
			}
			break;
            case android.R.id.home:
                // Home goes back only when something sits above the world view controller at the
                // bottom of the stack; at the root it does nothing.
                if ( getViewControllers().size() > 1 )
                {
                    onBackPressed();
                }
                break;
			default:
				IfxAssert.fail("Unsupported item id: " + itemId);
		}
		return true;
	}

	private ImageView setActionView( MenuItem menuItem, int drawableResourceId )
	{
		Context context = getNavigationBar().getContext();

		LayoutInflater layoutInflater = LayoutInflater.from( context );
		// Inflated without a parent and attached to the menu item through ActionBarUtil; the
		// returned view lets the caller change the icon later.
		ImageView imageView = (ImageView) layoutInflater.inflate( R.layout.actionbar_icon, null );
		imageView.setImageResource( drawableResourceId );
		ActionBarUtil.setActionView( this, menuItem, imageView );

		return imageView;
	}
	
}
