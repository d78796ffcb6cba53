/*
 * Routes catalog and news navigation events on tablets. handleEvent picks a handler method by
 * event type and passes any event it does not recognize to the parent handler, if one exists.
 * Article, article-list and department events reuse the swipe navigation controller currently
 * shown by the root navigation controller, or add a new one that sends its events back to this
 * handler. Article and department navigation go through a new CatalogNavigator for each event.
 * News entries open in a modal navigation controller shown inside a dialog.
 */
package com.pelmeria.android.event.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.CatalogSwipeNavigationController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.news.NewsEntryViewController;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Default event handler for tablet views
 */
public class TabletDefaultEventHandler implements EventHandler {

	private static final boolean LOG_DEBUG = false;
	private static final String CLASS_NAME = TabletDefaultEventHandler.class.getSimpleName();

	/**
	 * The associated context
	 */
	private Context _context;
	
	/**
	 * The associated navigation controller
	 */
	private NavigationController _navController;
	
	/**
	 * The parent event handler
	 */
	private EventHandler _parentEventHandler;
	
	/**
	 * The activity
	 */
	protected ActivityBase _activity;
		
	/**
	 * Constructor
	 * 
	 * @param context
	 * 			The associated context
	 * @param navController
	 * 			The associated navigation controller
	 * @param parentEventHandler
	 * 			The parent event handler
	 */
	public TabletDefaultEventHandler(ActivityBase context,	NavigationController navController, EventHandler parentEventHandler) {
		_context = context;
		_navController = navController;
		_parentEventHandler = parentEventHandler;
		// The same object is kept twice. _activity holds the ActivityBase type that intents, the
		// dialog, the CatalogNavigator and createSwipeNavigationController need.
		_activity = context;
	}

		
	@Override
	public boolean handleEvent(Event event) {
		
		// Starting at false means an event of an unknown type reaches the parent delegation below.
		boolean handled = false;
		
		// Process the event if it is known
		if(event instanceof OpenArticleEvent) {
			handled = handleOpenArticleDetailEvent((OpenArticleEvent)event);
		} else if (event instanceof OpenArticleListEvent) {
			handled = handleOpenArticleListEvent((OpenArticleListEvent)event);
		} else if (event instanceof OpenDepartmentEvent) {
			handled = handleOpenDepartmentEvent((OpenDepartmentEvent)event);
		} else if (event instanceof OpenNewsEvent) {
			handled = handleOpenNewsEvent((OpenNewsEvent)event);
		}
	
		// Delegate event to parent event handler if event was NOT processed and a parent event handler exists
		if(handled==false && _parentEventHandler!=null) {
			// All four handler methods in this class return true, so the parent only ever sees
			// event types not listed above.
			handled = _parentEventHandler.handleEvent(event);
		}
		
		return handled;
	}
	
	/**
	 * @return the application
	 */
	public App getApp() {
		// The application instance comes from the App singleton, not from the stored context.
		return App.getInstance();
	}
	
	/**
	 * @return the context
	 */
	public Context getContext() {
		return _context;
	}

	/**
	 * @return the navigation controller
	 */
	public NavigationController getNavController() {
		return _navController;
	}

	/**
	 * Returns the current swipe navigation controller, adding a new one if none is shown
	 * 
	 */
	protected SwipeNavigationController addSwipeNavigationController() {

		// Reusing the shown swipe controller lets successive catalog events add screens to one
		// swipe controller instead of stacking a new one each time.
		NavigationController rootNavController = getNavController();
		ViewController currentController = rootNavController
				.getCurrentViewController();
		SwipeNavigationController swipeController;
		if (currentController != null
				&& currentController instanceof SwipeNavigationController) {
			swipeController = (SwipeNavigationController) currentController;
		} else {
			// Only when the current view controller is missing or is not a swipe controller is a
			// new one created and added to the root controller.
			swipeController = createSwipeNavigationController();
			rootNavController.addViewController(swipeController);
		}

		return swipeController;
	}

	protected SwipeNavigationController createSwipeNavigationController() {
		
		// The constructor sets _activity from its argument, so this is reached only if null was
		// passed in or a subclass cleared the protected field.
		if(_activity==null)
			throw new IllegalStateException("Activity not set");
		
		SwipeNavigationController swipeController = new CatalogSwipeNavigationController();

        swipeController.setHasNavigationBar(false);
        swipeController.setSwipeIndicatorEnabled(true);
		// Events raised by screens inside the swipe controller come back to this handler.
		swipeController.setEventHandler(this);
		swipeController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);

        return swipeController;
	}

	/**
	 * Handles the given event
	 * 
	 * @param e
	 * 		The event
	 */
	protected boolean handleOpenArticleDetailEvent(OpenArticleEvent e) {

		// A null article adds no screen, but the method still returns true, so the event is
		// treated as handled and is not passed to the parent.
		Article article = e.getArticle();
		TrackContext trackContext = e.getTrackContext();

		if (article != null) {
			SwipeNavigationController swipeController = addSwipeNavigationController();
			CatalogNavigator catalogNavigator = getCatalogNavigator(swipeController);
			boolean ret = catalogNavigator.navigateToArticle(article, trackContext);
			// When navigateToArticle returns false, the swipe controller scrolls to its rightmost
			// screen instead.
			if (ret == false)
				swipeController.scrollToRightMostScreen();
		}

        return true;
    }

    /**
     * Handles the given event
     *
     * @param e
     * 		The event
     */
    protected boolean handleOpenArticleListEvent(OpenArticleListEvent e) {

        SwipeNavigationController swipeController = addSwipeNavigationController();
        // The title is set on the whole swipe controller before the list screen is added.
        swipeController.setTitle(e.getTitle());

        // The list screen uses the same extra keys as
        // TabletSwipeEventHandler.createArticleListIntent: articleIds, title and trackContext.
        Intent intent1 = new Intent(_activity, DepartmentViewController.class);
        intent1.putExtra("articleIds", e.getArticleIds());
        intent1.putExtra("title", e.getTitle());
        intent1.putExtra("trackContext", e.getTrackContext());

        // Unlike the swipe handler, this adds the intent without an anchor view controller.
        swipeController.addViewController(intent1);

		return true;
    }

    /**
	 * Handles the given event
	 *
	 * @param e
     * 		The event
	 */
	protected boolean handleOpenDepartmentEvent(OpenDepartmentEvent e) {

		// The swipe controller is fetched, and possibly created and added, before the null check.
		// A null department therefore still leaves a swipe controller on the root controller.
		SwipeNavigationController swipeController = addSwipeNavigationController();

		Department department = e.getDepartment();
		TrackContext trackContext = e.getTrackContext();

		if (department != null) {
			CatalogNavigator catalogNavigator = getCatalogNavigator(swipeController);
			boolean ret = catalogNavigator.navigateToDepartment(department,trackContext);
			if (ret == false)
				swipeController.scrollToRightMostScreen();
		}
		
		return true;
	}

	private CatalogNavigator getCatalogNavigator(SwipeNavigationController swipeController) {
        // No navigator is cached: each call builds a new one from the app, the activity and the
        // given swipe controller.
        CatalogNavigator catalogNavigator = new CatalogNavigator(getApp(), _activity, swipeController);
		return catalogNavigator;
	}

	/**
	 * Handles the given event
	 *
	 * @param event
     * 		The event
	 */
	private boolean handleOpenNewsEvent(OpenNewsEvent event) {

		Context context = getContext();
		Intent intent = new Intent(context, NewsEntryViewController.class);
		// The IDs and the starting index go to NewsEntryViewController as extras. The index is the
		// event's position.
		intent.putExtra("newEntryIDs", event.getNewsEntryIds());
		intent.putExtra("newEntryInitialIndex", event.getPosition());

		NavigationController navController = new ModalNavigationController();
		navController.setHasNavigationBar(false);
		navController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);

		// The dialog gets both the root navigation controller and the new modal one. It is shown
		// before the news screen is added to the modal controller.
		Dialog dialog = new ViewControllerDialog(_activity, _navController, navController, R.style.NewsEntryTheme);
		dialog.show();

		navController.addViewController(intent);

		return true;
	}
}
