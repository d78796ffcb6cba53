/*
 * Turns app events into navigation: handleEvent picks a handler by the event's runtime type. Each
 * handler does one of three things: builds an Intent for an in-app view controller and pushes it
 * on the shared NavigationController, shows a controller fullscreen or in a modal dialog, or
 * starts an external activity. Data such as article ids, department ids and track context travels
 * inside those Intents as extras. Events that no branch consumes are passed to the parent handler,
 * so handlers form a chain. Subclasses can override the protected handlers and intent builders to
 * change single routes.
 */
package com.pelmeria.android.event.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.component.account.event.OpenAppInfoEvent;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.event.OpenSyncInfoEvent;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListViewController;
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController;
import com.pelmeria.android.component.articleconfigurator.ArticleConfigurationViewController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.ImageActivity;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.AvailabilityViewController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.component.info.AppInfoViewController;
import com.pelmeria.android.component.info.SyncInformationViewController;
import com.pelmeria.android.component.info.TermsAndConditionsViewController;
import com.pelmeria.android.component.news.NewsEntryViewController;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.component.scanner.ScannerUtil;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.storelocator.StoreDetailViewController;
import com.pelmeria.android.component.storelocator.StoreLocatorHelper;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.event.events.OpenTermsAndConditionsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Simple default event implementation
 * <p>
 * Currently it will start activities using an intent
 */
public class DefaultEventHandler implements EventHandler {

	/**
	 * Used only as the prefix of the unhandled-event warning.
	 */
	private static final String CLASS_NAME = DefaultEventHandler.class.getSimpleName();

	private static final boolean LOG_DEBUG = false;

	/**
	 * _activity and _context hold the same object, because the constructor assigns both from the
	 * one activity argument; this is why getContext() can be cast back to ActivityBase in
	 * handleOpenScannerEvent.
	 */
	private ActivityBase            _activity;
	private Context                 _context;
	/**
	 * Stack that receives most in-app screens; the news dialog, the image viewer and external
	 * intents do not go through it.
	 */
	private NavigationController    _navController;
	/**
	 * Fallback for events this handler leaves unhandled; may be null, in which case such events
	 * are only logged.
	 */
	private EventHandler            _parentEventHandler;

	public DefaultEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
		_activity = activity;
		_context = activity;
		_navController = navController;
		_parentEventHandler = parentEventHandler;
	}

	@Override
	public boolean handleEvent(Event event) {
		// The first matching instanceof branch wins, so an event whose type extends an earlier
		// checked type never reaches a later branch. Every type-specific handler returns true
		// except handleResetEvent, so the parent is asked only for unmatched types and for resets.
		boolean handled = false;
		if (event instanceof OpenArticleEvent) {
			handled = handleOpenArticleDetailEvent((OpenArticleEvent) event);
		} else if (event instanceof OpenConfigArticleEvent) {
			handled = handleOpenConfigArticleEvent((OpenConfigArticleEvent) event);
		} else if (event instanceof EditConfigArticlePositionEvent) {
			handled = handleEditConfigArticlePositionEvent((EditConfigArticlePositionEvent) event);
		} else if (event instanceof OpenArticleListEvent) {
			handled = handleOpenArticleListEvent((OpenArticleListEvent) event);
		} else if (event instanceof OpenDepartmentEvent) {
			handled = handleOpenDepartmentEvent((OpenDepartmentEvent) event);
		} else if (event instanceof OpenUrlEvent) {
			handled = handleOpenUrlEvent((OpenUrlEvent) event);
		} else if (event instanceof OpenImagesEvent) {
			handled = handleOpenImagesEvent((OpenImagesEvent) event);
		} else if (event instanceof OpenEMailEvent) {
			handled = handleOpenEMailEvent((OpenEMailEvent) event);
		} else if (event instanceof OpenMapEvent) {
			handled = handleOpenMapEvent((OpenMapEvent) event);
		} else if (event instanceof OpenStoreLocatorEvent) {
			handled = handleStoreLocatorEvent((OpenStoreLocatorEvent) event);
		} else if (event instanceof OpenStoreEvent) {
			handled = handleStoreEvent((OpenStoreEvent) event);
		} else if (event instanceof OpenPageEvent) {
			handled = handleOpenPageEvent((OpenPageEvent) event);
		} else if (event instanceof OpenPhoneNumberEvent) {
			handled = handleOpenPhoneNumberEvent((OpenPhoneNumberEvent) event);
		} else if(event instanceof IntentEvent) {
			handled = handleIntentEvent((IntentEvent)event);
		} else if (event instanceof ResetEvent) {
			handled = handleResetEvent((ResetEvent) event);
		} else if (event instanceof OpenScannerEvent) {
			handled = handleOpenScannerEvent((OpenScannerEvent) event);
		} else if (event instanceof OpenTextSearchEvent) {
			handled = handleOpenTextSearchEvent((OpenTextSearchEvent) event);
		} else if (event instanceof OpenNewsEvent) {
			handled = handleOpenNewsEvent((OpenNewsEvent) event);
		} else if (event instanceof OpenAvailabilityEvent) {
			handled = handleOpenAvailabilityEvent((OpenAvailabilityEvent) event);
		} else if (event instanceof OpenShoppingListsEvent) {
			handled = handleOpenShoppingListsEvent((OpenShoppingListsEvent) event);
		} else if (event instanceof OpenOrdersEvent) {
			handled = handleOpenOrdersEvent((OpenOrdersEvent) event);
		} else if (event instanceof OpenAccountEvent) {
			handled = handleOpenAccountEvent((OpenAccountEvent) event);
		} else if (event instanceof OpenBasketEvent) {
			handled = handleOpenBasketEvent((OpenBasketEvent) event);
		} else if (event instanceof OpenTermsAndConditionsEvent) {
			handled = handleOpenTermsAndConditionsEvent((OpenTermsAndConditionsEvent) event);
		} else if (event instanceof OpenDeliveryAddressListEvent) {
			handled = handleOpenDeliveryAddressListEvent((OpenDeliveryAddressListEvent) event);
		} else if (event instanceof OpenShopSelectionEvent) {
			handled = handleOpenShopSelectionEvent((OpenShopSelectionEvent) event);
		} else if (event instanceof OpenAppInfoEvent) {
			handled = handleOpenAppInfoEvent((OpenAppInfoEvent) event);
		} else if (event instanceof OpenSyncInfoEvent) {
			handled = handleOpenSyncInfoEvent((OpenSyncInfoEvent) event);
		}

		// Unhandled means either no branch matched or the chosen handler returned false; the
		// parent's answer then becomes this method's result.
		if (!handled) {
			if (_parentEventHandler != null) {
				handled = _parentEventHandler.handleEvent(event);
			}

			if (!handled) {
				// Logged only when the whole parent chain also declined the event.
				Log.w("IFXShop", CLASS_NAME + ".handleEvent: Unhandled event: " + event.getClass().getCanonicalName());
			}
		}
		return handled;
	}

	/**
	 * The article and department intents are built in protected helpers so a subclass can change
	 * the target controller or extras in one place; the extras are stored under the keys set here.
	 */
	protected Intent createArticleDetailIntent(int articleId, TrackContext trackContext) {
		Intent intent = new Intent(_context, ArticleDetailViewController.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("trackContext", trackContext);
		return intent;
	}

	/**
	 * Targets the same DepartmentViewController as createDepartmentIntent; the two intents differ
	 * only in their extras, articleIds with a title here versus departmentId there.
	 */
	protected Intent createArticleListIntent(int[] articleIds, String title, TrackContext trackContext) {
		Intent intent = new Intent(_context, DepartmentViewController.class);
		intent.putExtra("articleIds", articleIds);
		intent.putExtra("title", title);
		intent.putExtra("trackContext", trackContext);
		return intent;
	}

	protected Intent createDepartmentIntent(int departmentId, TrackContext trackContext) {
		Intent intent = new Intent(_context, DepartmentViewController.class);
		intent.putExtra("departmentId", departmentId);
		intent.putExtra("trackContext", trackContext);
		return intent;
	}

	protected App getApp() {
		return App.getInstance();
	}

	protected Context getContext() {
		return _context;
	}

	protected NavigationController getNavController() {
		return _navController;
	}

	protected boolean handleEditConfigArticlePositionEvent(EditConfigArticlePositionEvent event) {
		// Opens the configuration for an positioned article to edit it.
		ConfigArticlePosition configArticlePosition = event.getConfigArticlePosition();
		// Edits reuse the article held by the existing position and pass that position on, whereas
		// handleOpenConfigArticleEvent passes null as the position.
		Article.Observable article = configArticlePosition.getConfigArticle();

		_navController.getActivity();
		// Unlike the open-config path, the controller is created without the context argument;
		// init receives the activity and this handler before it is shown fullscreen.
		ArticleConfigurationViewController articleConfigController = Factory.instance.create(ArticleConfigurationViewController.class);
		articleConfigController.init(_activity, this);
		articleConfigController.setTrackContext(event.getTrackContext());
		articleConfigController.setConfigArticle(article, configArticlePosition);
		_navController.showFullscreen((ViewController) articleConfigController);
		return true;
	}

	protected boolean handleIntentEvent(IntentEvent event) {
		Intent intent = event.getIntent();
		try {
			// Intents tagged with the app's VIEW category are in-app screens and go to the
			// navigation controller. All others are started as external activities after checking
			// that some activity can resolve them, with a short toast when none can.
			if (intent.hasCategory("com.pelmeria.intent.category.VIEW")) {
				_navController.addViewController(intent);

			} else if (!IntentUtil.isIntentStartable(_context, intent)) {
				Toast.makeText(_context,
						"No application found to handle this action",
						Toast.LENGTH_SHORT)
				.show();
			} else {
				_context.startActivity(intent);
			}
		}
		catch (Exception e) {
			// Any failure while navigating or starting is logged and swallowed, and the event
			// still counts as handled.
			Log.e("IFXShop", e.getMessage(), e);
		}
		return true;
	}

	protected boolean handleOpenAccountEvent(OpenAccountEvent event) {
		Class<AccountViewController> clazz = AccountViewController.class;
		Intent intent = new Intent(getContext(), clazz);
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenAppInfoEvent(OpenAppInfoEvent event) {
		Intent intent = new Intent(getContext(), AppInfoViewController.class);
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenArticleDetailEvent(OpenArticleEvent event) {
		Article article = event.getArticle();
		// A null article is consumed without navigating; returning true still stops the event from
		// reaching the parent.
		if (article != null) {
			int articleId = article.getArticleId();
			Intent intent = createArticleDetailIntent(articleId, event.getTrackContext());
			_navController.addViewController(intent);
		}
		return true;
	}

	protected boolean handleOpenArticleListEvent(OpenArticleListEvent event) {
		int[] articleIds = event.getArticleIds();
		Intent intent = createArticleListIntent(articleIds, event.getTitle(), event.getTrackContext());
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent event) {
		// Adding the VIEW category marks this intent as an in-app screen, the same marker
		// handleIntentEvent checks for.
		Intent intent = new Intent(_context, AvailabilityViewController.class)
				.addCategory("com.pelmeria.intent.category.VIEW");
		intent.putExtra("stockId", event.getStockId());
		intent.putExtra("trackContext", event.getTrackContext());
		_navController.addViewController(intent);
		return true;
	}


	protected boolean handleOpenBasketEvent(OpenBasketEvent event) {
		Intent intent = new Intent(getContext(), BasketViewController.class);
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenConfigArticleEvent(OpenConfigArticleEvent event) {
		// Opens the configuration for an article.
		ConfigArticle configArticle = event.getConfigArticle();
		// A null config article is consumed silently, as with a null article in
		// handleOpenArticleDetailEvent.
		if (configArticle != null) {
			final ArticleConfigurationViewController articleConfigController =
					Factory.instance.create(ArticleConfigurationViewController.class, _context);
			articleConfigController.init(_activity, this);
			articleConfigController.setTrackContext(event.getTrackContext());
			// Passing null as the position separates a new configuration from the edit path, which
			// passes the existing position.
			articleConfigController.setConfigArticle(configArticle.getObservable(), null);
			_navController.showFullscreen((ViewController) articleConfigController);
		}
		return true;
	}

	protected boolean handleOpenDeliveryAddressListEvent(OpenDeliveryAddressListEvent event) {
		Intent intent = new Intent(getContext(), DeliveryAddressViewController.class);
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenDepartmentEvent(OpenDepartmentEvent event) {
		Department department = event.getDepartment();
		// A null department is consumed without navigating.
		if (department != null) {
			int departmentId = department.getDepartmentId();
			Intent intent = createDepartmentIntent(departmentId, event.getTrackContext());
			_navController.addViewController(intent);
		}
		return true;
	}

	protected boolean handleOpenImagesEvent(OpenImagesEvent event) {
		// Images open in a separate ImageActivity started directly on the context, not through the
		// navigation controller and without the startability check used for URL, e-mail, map and
		// phone intents.
		final Intent intent = new Intent(_context, ImageActivity.class);
		intent.putExtra("imageIds", event.getImageIds());
		intent.putExtra("maxZoomScale", event.getMaxZoomScale());
		intent.putExtra("imagePaths", event.getImagePaths());
		intent.putExtra("selectedImagePosition", event.getIndex());
		_context.startActivity(intent);
		return true;
	}

	protected boolean handleOpenOrdersEvent(OpenOrdersEvent event) {
		Intent intent = new Intent(getContext(), OrdersViewController.class);
		intent.putExtra("trackContext", event.getTrackContext());
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenScannerEvent(OpenScannerEvent openScannerEvent) {
		// The cast holds because _context is the ActivityBase passed to the constructor.
		final ActivityBase activity = (ActivityBase) getContext();
		final NavigationController navigationController = getNavController();
		ScannerUtil.openScanner(activity, navigationController, openScannerEvent.getTrackContext());
		return true;
	}

	protected boolean handleOpenShopSelectionEvent(OpenShopSelectionEvent event) {
		Intent intent = new Intent(getContext(), ShopSelectionViewController.class);
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenShoppingListsEvent(OpenShoppingListsEvent openShoppingListsEvent) {
		Intent intent = new Intent(getContext(), ShoppingListViewController.class);
		intent.putExtra("trackContext", openShoppingListsEvent.getTrackContext());
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenSyncInfoEvent(OpenSyncInfoEvent event) {
		Intent intent = new Intent(getContext(), SyncInformationViewController.class);
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenTermsAndConditionsEvent(OpenTermsAndConditionsEvent event) {
		Intent intent = new Intent(getContext(), TermsAndConditionsViewController.class);
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenTextSearchEvent(OpenTextSearchEvent openTextSearchEvent) {
		// The VIEW category makes the search an in-app screen; the query from the event is passed
		// as the searchQuery extra.
		Intent intent = new Intent(getContext(), SearchViewController.class)
				.addCategory("com.pelmeria.intent.category.VIEW");
		intent.putExtra("trackContext", openTextSearchEvent.getTrackContext());
		intent.putExtra("searchQuery", openTextSearchEvent.getSearchQuery());
		_navController.addViewController(intent);
		return true;
	}

	protected boolean handleOpenUrlEvent(OpenUrlEvent event) {
		// If no installed app can view the URL, nothing happens and the event is still reported as
		// handled.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getUrl()));
		if (IntentUtil.isIntentStartable(getContext(), intent)) {
			_context.startActivity(intent);
		}
		return true;
	}

	private boolean handleOpenEMailEvent(OpenEMailEvent event) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL takes an array of recipients, so the single address is wrapped in a
		// one-element array. As with URLs, the intent is dropped when nothing can handle it.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{event.getEmailAddress()});
		intent.setType("plain/text");
		if (IntentUtil.isIntentStartable(getContext(), intent)) {
			_context.startActivity(intent);
		}
		return true;
	}

	private boolean handleOpenMapEvent(OpenMapEvent event) {
		GeoLocation geoLocation = event.getGeoLocation();
		// Coordinates are read before the address is checked, so the event must carry a geo
		// location even when an address is given.
		double latitude = geoLocation.getLocation().getLatitude();
		double longitude = geoLocation.getLocation().getLongitude();
		String address = event.getAddress();
		String geoUri;
		// An address takes precedence over coordinates. Both <br/> tags and newlines become
		// spaces, and the text is HTML-encoded into a query on geo:0,0. For example, the address
		// Main St 1<br/>Town gives geo:0,0?q=Main St 1 Town. With no address, latitude 48.1 and
		// longitude 11.5 give geo:48.1,11.5.
		if (address != null) {
			address = address.replaceAll("<br/>", " ").replaceAll("\n", " ");
			geoUri = "geo:0,0?q="+TextUtils.htmlEncode(address);
		} else {
			geoUri = "geo:" + latitude + "," + longitude;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
		if (IntentUtil.isIntentStartable(getContext(), intent)) {
			_context.startActivity(intent);
		}
		return true;
	}

	private boolean handleOpenNewsEvent(OpenNewsEvent openNewsEvent) {
		final Context context = getContext();

		Intent intent = new Intent(context, NewsEntryViewController.class);
		// Passes all entry ids together with the starting position, so the news controller
		// receives the whole list and the index to open first.
		intent.putExtra("newEntryIDs", openNewsEvent.getNewsEntryIds());
		intent.putExtra("newEntryInitialIndex", openNewsEvent.getPosition());

		// News gets its own ModalNavigationController inside a ViewControllerDialog instead of the
		// shared _navController, so the main stack is left unchanged. Back navigation is enabled
		// on this modal stack.
		final NavigationController navController = new ModalNavigationController();
		navController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);

		final Dialog dialog = new ViewControllerDialog(_activity, this, navController, R.style.NewsEntryTheme);
		// The dialog is shown first, and the news controller is pushed onto its navigation
		// controller afterwards; each news event creates a new dialog.
		dialog.show();

		navController.addViewController(intent);

		return true;
	}
	private boolean handleOpenPageEvent(OpenPageEvent event) {
		Intent intent = new Intent(_context, PageViewController.class);
		intent.putExtra("page", event.getPage());
		_navController.addViewController(intent);
		return true;
	}

	private boolean handleOpenPhoneNumberEvent(OpenPhoneNumberEvent event) {
		String phoneNumber = event.getPhoneNumber();
		// The number is appended to tel: unchanged and opened with ACTION_VIEW rather than a call
		// action, and only if some app can handle it.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
		if(IntentUtil.isIntentStartable(getContext(), intent)) {
			_context.startActivity(intent);
		}
		return true;
	}

	private boolean handleResetEvent(ResetEvent resetEvent) {
		_navController.reset();
		// Returning false after resetting the local stack makes handleEvent pass the reset to the
		// parent handler as well, so parents can reset their own state.
		return false;
	}

	private boolean handleStoreEvent(OpenStoreEvent openStoreEvent) {
		Intent intent = new Intent(_context, StoreDetailViewController.class);
		// getStore() must not be null here; only the store id is put into the intent.
		intent.putExtra("storeId", openStoreEvent.getStore().getStoreId());
		_navController.addViewController(intent);
		return true;
	}

	private boolean handleStoreLocatorEvent(OpenStoreLocatorEvent event) {
		// The helper builds a separate navigation controller for the store locator from the
		// current activity and this handler. That whole controller is then shown fullscreen
		// through the shared one.
		final ActivityBase rootViewController = _navController.getActivity();
		StoreLocatorHelper storeLocatorHelper = Factory.instance.create(StoreLocatorHelper.class, _context);
		NavigationController storeLocatorNavController = storeLocatorHelper.
				createStoreLocatorController(rootViewController, this, event.getTrackContext());

		_navController.showFullscreen(storeLocatorNavController);
		return true;
	}
}
