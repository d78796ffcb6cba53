/*
 * Turns navigation events raised inside a modal into screens on the modal's own
 * NavigationController. handleEvent picks a handler by event type; most build an Intent naming a
 * ViewController class and pass it to addViewController, while an article configuration edit opens
 * a fullscreen controller instead. An event that no branch handles, or whose handler returns
 * false, is passed to the parent handler when one is set.
 */
package com.pelmeria.android.common.dialog;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.component.account.event.OpenAppInfoEvent;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.event.OpenSyncInfoEvent;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListViewController;
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController;
import com.pelmeria.android.component.articleconfigurator.ArticleConfigurationViewController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.component.info.AppInfoViewController;
import com.pelmeria.android.component.info.SyncInformationViewController;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.utils.componentfactory.Factory;

public class ModalEventHandler implements EventHandler {

	// Members

	private ActivityBase _activity;
	/**
	 * May be null, as ModalNavigationController passes it; then unhandled events simply report
	 * false.
	 */
	private EventHandler _parentEventHandler;
	private NavigationController _navigationController;

	// Public

	public ModalEventHandler(ActivityBase activity, NavigationController navigationController, EventHandler parentEventHandler) {
		_activity = activity;
		_navigationController = navigationController;
		_parentEventHandler = parentEventHandler;
	}

	// Overridden methods

	@Override public boolean handleEvent(Event event) {
		boolean result = false;

		// In this if-else chain the first matching instanceof wins, so order matters only for
		// event types that extend one another.
		if (event instanceof IntentEvent) {
			result = handleIntentEvent((IntentEvent) event);
		}
		else if (event instanceof EditConfigArticlePositionEvent) {
			result = handleEditConfigArticlePositionEvent((EditConfigArticlePositionEvent) event);
		}
		else if (event instanceof OpenDeliveryAddressListEvent) {
			result = handleOpenDeliveryAddressListEvent((OpenDeliveryAddressListEvent) event);
		}
		else if (event instanceof OpenAppInfoEvent) {
			result = handleOpenAppInfoEvent((OpenAppInfoEvent) event);
		}
		else if (event instanceof OpenSyncInfoEvent) {
			result = handleOpenSyncInfoEvent((OpenSyncInfoEvent) event);
		}
		else if (event instanceof OpenShoppingListsEvent) {
			result = handleOpenShoppingListsEvent((OpenShoppingListsEvent) event);
		}
		else if (event instanceof OpenOrdersEvent) {
			result = handleOpenOrdersEvent((OpenOrdersEvent) event);
		}
		else if (event instanceof OpenPageEvent) {
			result = handleOpenPageEvent((OpenPageEvent) event);
		}
		else if (event instanceof OpenShopSelectionEvent) {
			result = handleOpenShopSelectionEvent((OpenShopSelectionEvent) event);
		}
		else if (event instanceof TabBarEvent) {
			// Tab bar events are consumed without action, so they never reach the parent handler.
			result = true;
		}

		// Covers both unknown event types and an IntentEvent that lacks the view category.
		if (!result && _parentEventHandler != null) {
			result = _parentEventHandler.handleEvent(event);
		}

		return result;
	}

	// Private

	protected boolean handleOpenShopSelectionEvent(OpenShopSelectionEvent event) {
		// Protected, unlike the other handlers, so a subclass can override it; Intent(Context,
		// Class) names the view controller class as component, and the navigation controller is
		// handed the intent rather than an instance, as in the other Open handlers.
		Intent intent = new Intent(getContext(), ShopSelectionViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private App getApp() {
		return App.getInstance();
	}

	/**
	 * The activity doubles as the Context for the Intents built below.
	 */
	private Context getContext() {
		return _activity;
	}

	private boolean handleEditConfigArticlePositionEvent(EditConfigArticlePositionEvent event) {
		ConfigArticlePosition configArticlePosition = event.getConfigArticlePosition();
		// Assumes the event carries a position; a null position would throw here.
		Article.Observable configArticleObservable = configArticlePosition.getConfigArticle();
		ArticleConfigurationViewController viewController =
				Factory.instance.create(ArticleConfigurationViewController.class);

		// Passing this as event handler routes the configurator's own events back through
		// handleEvent, so it can open further screens or fall back to the parent.
		viewController.init(_activity, this);
		viewController.setTrackContext(event.getTrackContext());
		viewController.setConfigArticle(configArticleObservable, configArticlePosition);

		// Shown fullscreen instead of being pushed onto the stack like the other screens.
		_navigationController.showFullscreen((ViewController) viewController);

		return true;
	}

	private boolean handleIntentEvent(IntentEvent event) {
		Intent intent = event.getIntent();
		boolean result = false;

		// Only intents carrying this category are pushed; any other intent returns false and is
		// left to the parent handler.
		if (intent.hasCategory("com.pelmeria.intent.category.VIEW")) {
			_navigationController.addViewController(intent);
			result = true;
		}

		return result;
	}

	private boolean handleOpenAppInfoEvent(OpenAppInfoEvent event) {
		Intent intent = new Intent(getContext(), AppInfoViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenDeliveryAddressListEvent(OpenDeliveryAddressListEvent event) {
		Intent intent = new Intent(getContext(), DeliveryAddressViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenOrdersEvent(OpenOrdersEvent event) {
		Intent intent = new Intent(getContext(), OrdersViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenPageEvent(OpenPageEvent event) {
		Intent intent = new Intent(getContext(), PageViewController.class);
		// Whoever reads the page back must use the same "page" key.
		intent.putExtra("page", event.getPage());
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenSyncInfoEvent(OpenSyncInfoEvent event) {
		Intent intent = new Intent(getContext(), SyncInformationViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenShoppingListsEvent(OpenShoppingListsEvent event) {
		Intent intent = new Intent(getContext(), ShoppingListViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}
}
