/*
 * Handles catalog and page events raised inside one swipe navigation controller on tablets. It
 * builds intents for the matching view controller classes and adds them to that swipe controller
 * after the view controller given at construction. Dispatch works as in the default handler: known
 * event types are handled here, and other types go to the parent handler if one exists. Article
 * detail first compares the new intent with every existing screen using
 * CatalogNavigator.equalIntents, and scrolls to a match instead of adding a duplicate. Every
 * handler here returns true, so the parent receives only unrecognized event types.
 */
package com.pelmeria.android.event.handler;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

public class TabletSwipeEventHandler implements EventHandler {

	private static final boolean LOG_DEBUG = false;
	private static final String CLASS_NAME = TabletSwipeEventHandler.class.getSimpleName();
	
	/**
	 * The associated context
	 */
	private Context _context;
	
	/**
	 * The associated swipe navigation controller
	 */
	private SwipeNavigationController _navController;
	
	/**
	 * The parent event handler
	 */
	private EventHandler _parentEventHandler;
	
	/**
	 * The current view controller
	 */
	protected ViewController _viewController;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 *            The associated context
	 * @param navController
	 *            The associated swipe navigation controller
	 * @param viewController
	 *            The associated view controller
	 * @param parentEventHandler
	 *            The parent event handler
	 */
	public TabletSwipeEventHandler(Context context, SwipeNavigationController navController, ViewController viewController, EventHandler parentEventHandler) {
		_context = context;
		_navController = navController;
		_parentEventHandler = parentEventHandler;
		// _viewController is the anchor passed to every addViewController call in this class.
		_viewController = viewController;
	}
	
	@Override
	public boolean handleEvent(Event event) {
		boolean handled = false;
		
		// Process the event if it is known
		if(event instanceof OpenArticleEvent) {
			handled = handleOpenArticleDetailEvent((OpenArticleEvent)event);
		} else if (event instanceof OpenArticleListEvent) {
			handled = handleOpenArticleListEvent((OpenArticleListEvent)event);
		} else if (event instanceof OpenDepartmentEvent) {
			handled = handleOpenDepartmentEvent((OpenDepartmentEvent)event);
		} else if (event instanceof OpenPageEvent) {
			handled = handleOpenPageEvent((OpenPageEvent)event);
		}
	
		// Delegate event to parent event handler if event was NOT processed and a parent event handler exists
		if(handled==false && _parentEventHandler!=null) {
			
			handled = _parentEventHandler.handleEvent(event);
		}
		
		return handled;
	}

	/**
	 * The article detail screen receives only the ID and the track context, not the Article
	 * object.
	 */
	protected Intent createArticleDetailIntent(int articleId, TrackContext trackContext) {
		
		Intent intent = new Intent(_context, ArticleDetailViewController.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("trackContext", trackContext);

		return intent;
	}

	protected Intent createArticleListIntent(int[] articleIds, String title, TrackContext trackContext) {
		
		Intent intent = new Intent(_context, DepartmentViewController.class);
		intent.putExtra("articleIds", articleIds);
		intent.putExtra("title", title);
		intent.putExtra("trackContext", trackContext);

		return intent;
	}
	
	/**
	 * Both the department screen and the article list target DepartmentViewController. They differ
	 * only by their extras: departmentId here, articleIds and title there.
	 */
	protected Intent createDepartmentIntent(int departmentId, TrackContext trackContext) {
		
		Intent intent = new Intent(_context, DepartmentViewController.class);
		intent.putExtra("departmentId", departmentId);
		intent.putExtra("trackContext", trackContext);

		return intent;
	}

	/**
	 * Handles the given event
	 * 
	 * @param e
	 *            The event
	 */
	protected boolean handleOpenArticleDetailEvent(OpenArticleEvent e) {
		
		Article article = e.getArticle();
		
		// With a null article nothing is added, yet the event counts as handled and is not passed
		// to the parent.
		if(article==null)
			return true;
		
		int articleId = article.getArticleId();
		Intent intent = createArticleDetailIntent(articleId, e.getTrackContext());
		SwipeNavigationController swipeController = _navController;
		
		// Scroll to an already shown screen for this article instead of adding it again
		boolean exists = false;
		// position is the index into getViewControllers, increased once for every entry whether or
		// not it matches.
		int position = 0;
		for(ViewController viewController : swipeController.getViewControllers()) {
			Intent existingIntent = viewController.getIntent();
			// The loop does not stop at a match. If entries 1 and 3 both match, it scrolls to 1
			// and then to 3, so the last match is where it ends up.
			if(CatalogNavigator.equalIntents(intent, existingIntent)) {
				exists = true;
				swipeController.scrollToScreen(position);
			}
			
			position++;
		}
		
		if(!exists) {
			// A new screen is added only when no existing intent matched.
			swipeController.addViewController(_viewController, intent);
		}
		 
		return true;
	}
	
	/**
	 * Handles the given event
	 * 
	 * @param e
	 *            The event
	 */
	protected boolean handleOpenArticleListEvent(OpenArticleListEvent e) {
		
		// The ID array is put into the intent unchecked, null included.
		int[] articleIds = e.getArticleIds();
		
		Intent intent = createArticleListIntent(articleIds, e.getTitle(), e.getTrackContext());
		_navController.addViewController(_viewController, intent);
		
		return true;
	}
	
	/**
	 * Handles the given event
	 * 
	 * @param e
	 *            The event
	 */
	protected boolean handleOpenDepartmentEvent(OpenDepartmentEvent e) {
		
		Department department = e.getDepartment();
		// A null department adds nothing but still returns true.
		if(department!=null) {
			int departmentId = department.getDepartmentId();
			Intent intent = createDepartmentIntent(departmentId, e.getTrackContext());
            _navController.addViewController(_viewController, intent);
        }
		
		return true;
	}

	protected boolean handleOpenPageEvent(OpenPageEvent e) {

		Intent intent = new Intent(_context, PageViewController.class);
		// The page from the event travels to PageViewController as the "page" extra.
		intent.putExtra("page", e.getPage());
		_navController.addViewController(_viewController, intent);

		return true;
	}

	/**
	 * @return the application
	 */
	private App getApp() {
		return App.getInstance();
	}
}
