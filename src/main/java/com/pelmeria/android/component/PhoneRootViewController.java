/*
 * Builds the phone app's root screen as a set of tabs and routes app-wide events to them. assemble
 * creates the tabbed controller, the event handler factory and the basket and orders tab helpers.
 * onCreateView then reads the tab list from a resource and gives every tab its own navigation
 * stack, whose event handler is created with this controller. Event handlers switch tabs, push
 * screens onto a tab's stack, show or hide the tab bar, or reset all tabs. Lifecycle calls and
 * back presses go to the tabbed controller as well as the base class.
 */
package com.pelmeria.android.component;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.tabbar.Tab;
import com.pelmeria.android.common.tabbar.TabbedController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.basket.BasketTabTitleController;
import com.pelmeria.android.component.basket.BasketTabVisibilityController;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.component.favorites.FavoriteListViewController;
import com.pelmeria.android.component.order.OrdersTabVisibilityController;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.scanner.ScannerUtil;
import com.pelmeria.android.component.search.SearchChoiceViewController;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Product(path="commerce", productId= RootViewController.class)
public class PhoneRootViewController extends ViewControllerBase
		implements RootViewController, ComponentAssembly{

	/**
	 * Tab names as they appear, after trimming, in the comma-separated tabs string resource; they
	 * also key the _tabs map.
	 */
	protected static final String TAB_CATALOG = "catalog";
	protected static final String TAB_SEARCH = "search";
	protected static final String TAB_BASKET = "basket";
	protected static final String TAB_ACCOUNT = "account";
	protected static final String TAB_FAVORITES = "favorites";
	protected static final String TAB_ORDERS = "orders";

	/**
	 * Injected factory used only to create each Tab; every other component comes from the factory
	 * passed to assemble.
	 */
	@Inject
	private ComponentFactory _factory;
	private EventHandlerFactory _eventHandlerFactory;
	/**
	 * Tabs keyed by their trimmed resource name; null until createTabs runs.
	 */
	private Map<String, Tab> _tabs;
	private TabbedController _tabbedController;
	private BasketTabVisibilityController _basketTabVisibilityController;
	private BasketTabTitleController _basketTabTitleController;
	private OrdersTabVisibilityController _ordersTabVisibilityController;

	public PhoneRootViewController() {
		super();
	}

	@Override
	public boolean handleEvent(Event event) {
		// Dispatches on the event's runtime type to at most one handler; every handler shown
		// returns true, so the warning below logs only types that none of the branches match.
		boolean handled = false;

		if (event instanceof ResetEvent) {
			handled = handleResetEvent((ResetEvent) event);
		}
		else if (event instanceof ReconstructArticleEvent) {
			handled = handleReconstructArticleEvent((ReconstructArticleEvent) event);
		}
		else if (event instanceof ReconstructDepartmentEvent) {
			handled = handleReconstructDepartmentEvent((ReconstructDepartmentEvent) event);
		}
		else if (event instanceof OpenOrderEvent) {
			handled = handleOpenOrderEvent((OpenOrderEvent) event);
		}
		else if (event instanceof OpenScannerEvent) {
			handled = handleOpenScannerEvent((OpenScannerEvent) event);
		}
		else if (event instanceof TabBarEvent) {
			handled = handleTabBarEvent((TabBarEvent) event);
		}
		else if (event instanceof CheckoutSuccessEvent) {
			handled = handleCheckoutSuccessEvent((CheckoutSuccessEvent) event);
		}

		if (!handled) {
			Log.w("IFXShop", "Unhandled event: " + event);
		}

		// The base class sees every event, handled or not, and its result is what the caller gets,
		// not the local flag.
		return super.handleEvent(event);
	}

	@Override
	public boolean onBackPressed() {
		// The tabbed controller gets the back press first; the base class acts only if it
		// declines.
		boolean handled = _tabbedController.onBackPressed();

		if (!handled) {
			handled = super.onBackPressed();
		}

		return handled;
	}
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		createTabs();
		
		return _tabbedController.getView();
	}

	@Override
	public void onAppear(ViewControllerTransition transition) {
		// The tabbed controller is told before the base class on appear and after it on disappear,
		// so the order unwinds in reverse.
		_tabbedController.onAppear(transition);
		super.onAppear(transition);
	}

	@Override
	public void onDisappear(ViewControllerTransition transition) {
		super.onDisappear(transition);
		_tabbedController.onDisappear(transition);
	}

	@Override
	public void onDestroy() {
		// The tabbed controller is destroyed before the base class tears down this controller.
		_tabbedController.onDestroy();
		super.onDestroy();
	}

	/**
	 * Must run before onCreateView, because createTabs and the tab builders use the tabbed
	 * controller, the event handler factory and the three tab helpers created here.
	 */
	@Override
	public void assemble(@NonNull ComponentFactory componentFactory,
			            @NonNull AssemblyContext assemblyContext) {
		_tabbedController = componentFactory.create(TabbedController.class);
		_eventHandlerFactory = componentFactory.create(EventHandlerFactory.class);
		
		_basketTabTitleController = componentFactory.create(BasketTabTitleController.class);
		_basketTabVisibilityController = componentFactory.create(BasketTabVisibilityController.class);
		// Both visibility helpers get the tabbed controller now and their tab later in createTab,
		// when the basket or orders tab is built.
		_basketTabVisibilityController.setTabbedController(_tabbedController);

		_ordersTabVisibilityController = componentFactory.create(OrdersTabVisibilityController.class);
		_ordersTabVisibilityController.setTabbedController(_tabbedController);
	}

	public void showTabBar() {
		_tabbedController.showTabBar();
	}

	public void hideTabBar() {
		_tabbedController.hideTabBar();
	}

	/**
	 * Visibility and enabled state are applied independently, so a bar can be visible but
	 * disabled.
	 */
	public void updateTabBar(boolean visible, boolean enabled) {
		if (visible) {
			showTabBar();
		}
		else {
			hideTabBar();
		}
		_tabbedController.enableTabBar(enabled);
	}

    protected void createTabs() {
        // Example: a value of "catalog, search, basket" splits into three names, trim removes the
        // spaces, and the tabs are added in that order.
        final String tabNamesString = getContext().getString(R.string.tabs);
        final String[] tabNames = tabNamesString.split(",");

        // A new map on each call; a name listed twice yields two tabs in the controller, but the
        // map keeps only the later one.
        _tabs = new HashMap<String, Tab>();

        for (String name : tabNames) {
            Tab tab = createTab(name.trim());
            if (tab != null) {
                _tabbedController.addTab(tab);
            }
        }
    }

    protected Tab createTab(String name) {
        Tab tab;

        // Any name without a case throws, including an empty one from two adjacent commas, so the
        // resource may list only the six known names.
        switch (name) {
        case TAB_CATALOG:
            tab = createTab(R.string.master, R.drawable.tabbar_catalog, WorldViewController.class);
            break;

        case TAB_BASKET:
            tab = createTab(R.string.basket, R.drawable.tabbar_basket, BasketViewController.class);

            // The basket helpers need the tab itself to change its visibility and title later.
            _basketTabVisibilityController.setTab(tab);
            _basketTabTitleController.setTab(tab);
            break;

        case TAB_ACCOUNT:
            tab = createTab(R.string.account, R.drawable.tabbar_account, AccountViewController.class);
            break;

        case TAB_SEARCH:
            tab = createTab(R.string.search, R.drawable.tabbar_search, SearchChoiceViewController.class);
            break;

		case TAB_FAVORITES:
			tab = createTab(R.string.favorites, R.drawable.tabbar_favorites, FavoriteListViewController.class);
			break;

		case TAB_ORDERS:
			tab = createTab(R.string.orders, R.drawable.tabbar_orders, OrdersViewController.class);

			_ordersTabVisibilityController.setTab(tab);
			break;

        default:
            throw new IllegalArgumentException("don't know how to make tab: \"" + name + "\"");
        }

        // Runs for every known name after the switch; the map key is the trimmed name that
        // setCurrentTab and getNavController look up.
        addOnAppearanceListener(tab.getContentController());
        _tabs.put(name, tab);
        return tab;
    }

    protected Tab createTab(@StringRes int titleId, @DrawableRes int imageId,
    						Class<? extends ViewController> initialControllerClass) {
        // Each call creates a new Tab, wrapping a fresh navigation stack built below.
        Tab tab = _factory.create(Tab.class);
        ViewController contentController = createTabContentController(initialControllerClass);
        tab.configure(titleId, imageId, contentController);
        return tab;
    }

    protected ViewController createTabContentController(Class<? extends ViewController> initialControllerClass) {
        final App app = App.getInstance();
        final ActivityBase activity = getActivity();
        // Every tab gets its own stack, so pushing screens in one tab leaves the others untouched.
        NavigationController controller = new DefaultNavigationController(false);
        controller.create(app,
        				  activity,
		                  activity);
        // The handler is created for this stack and this root controller, and it is installed
        // before the first screen is added.
        EventHandler eventHandler = _eventHandlerFactory.createEventHandler(activity,
        																	controller,
        																	this);
        controller.setEventHandler(eventHandler);

        // addViewController receives the first screen as an Intent naming its view controller
        // class.
        Intent intent = new Intent(getActivity(), initialControllerClass);
        controller.addViewController(intent);
        return controller;
    }

    protected boolean handleOpenScannerEvent(OpenScannerEvent event) {
        // Assumes the context is an ActivityBase; the scanner opens in the catalog stack without
        // selecting the catalog tab.
        ActivityBase activity = (ActivityBase) getContext();
        NavigationController navController = getNavController(TAB_CATALOG);
        ScannerUtil.openScanner(activity,
        						navController,
		                        event.getTrackContext());
        return true;
    }

    protected boolean handleReconstructArticleEvent(ReconstructArticleEvent event) {
        final Article article = event.getArticle();

        // A null article is ignored, but the event still counts as handled.
        if (article != null) {
            // The catalog tab is selected and the bar shown before navigating, so the article
            // opens in the stack the user can see.
            setCurrentTab(TAB_CATALOG);
            showTabBar();
            NavigationController navController = getNavController(TAB_CATALOG);
            App app = getApp();
            CatalogNavigator navigator = new CatalogNavigator(app, getActivity(), navController);
            navigator.navigateToArticle(event.getArticle(), event.getTrackContext());
        }

        return true;
    }

	protected boolean handleOpenOrderEvent(OpenOrderEvent event) {
		// Selects the account tab, then pushes two screens at once, leaving the orders list under
		// the order detail screen.
		setCurrentTab(TAB_ACCOUNT);

		Context context = getContext();
		NavigationController navController = getNavController(TAB_ACCOUNT);
		List<Intent> intents = new ArrayList<>();
		intents.add(new Intent(context, OrdersViewController.class));

		Intent intent = new Intent(context, OrderDetailViewController.class);
		// The order id travels to the detail screen as the "orderId" extra.
		intent.putExtra("orderId", event.getOrderId());
		intents.add(intent);

		navController.addViewControllers(intents);
		return true;
	}

    protected boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent event) {
        final Department department = event.getDepartment();

        if (department != null) {
            setCurrentTab(TAB_CATALOG);
            showTabBar();
            NavigationController navController = getNavController(TAB_CATALOG);
            App app = getApp();
            CatalogNavigator navigator = new CatalogNavigator(app, getActivity(), navController);
            navigator.navigateToDepartment(department, event.getTrackContext());
        }

        return true;
    }

	protected boolean handleCheckoutSuccessEvent(CheckoutSuccessEvent event) {
		// Checkout success and reset do the same thing: select the catalog tab first, then reset
		// every tab, the catalog included.
		setCurrentTab(TAB_CATALOG);
		resetTabs();

		return true;
	}

    protected boolean handleResetEvent(ResetEvent event) {
        setCurrentTab(TAB_CATALOG);
        resetTabs();
        return true;
    }

    protected boolean handleTabBarEvent(TabBarEvent event) {
        updateTabBar(event.isVisible(), event.isEnabled());
        return true;
    }

    /**
     * Returns null when the tab's content is not a NavigationController; the tag must name a tab
     * built by createTabs, since the tab is used without a null check.
     */
    protected NavigationController getNavController(String tag) {
        Tab tab = getTab(tag);
        ViewController content = tab.getContentController();
        NavigationController controller = null;

        if (content instanceof NavigationController) {
            controller = (NavigationController) content;
        }

        return controller;
    }

    protected void setCurrentTab(String tag) {
        _tabbedController.selectTab(getTab(tag));
    }

    protected void resetTabs() {
        // Iterates a HashMap, so the tabs are reset in no fixed order.
        for (Tab tab : _tabs.values()) {
            tab.reset();
        }
    }

    private Tab getTab(String tag) {
        return _tabs.get(tag);
    }

}
