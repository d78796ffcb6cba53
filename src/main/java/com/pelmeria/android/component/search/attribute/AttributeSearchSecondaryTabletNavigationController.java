/*
 * Secondary navigation stack whose own bar is hidden. It starts with a root view controller and
 * pushes helper navigation controllers above it for nested flows. Editing a filter opens an
 * EditFilterViewController in a new helper. Opening an article creates a helper holding the
 * article detail when only the root is on the stack, and otherwise pushes the detail onto the
 * helper at stack index 1. Opening images starts ImageActivity, a close event navigates back, and
 * all other events go to the superclass.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.ImageActivity;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class AttributeSearchSecondaryTabletNavigationController extends DefaultNavigationController {

	@SuppressWarnings({ "unused" })
	private static final boolean LOG_DEBUG = false;
	@SuppressWarnings({ "unused", "hiding" })
	private static final String CLASS_NAME = AttributeSearchSecondaryTabletNavigationController.class.getSimpleName();

	private ViewController _rootViewController;

	public AttributeSearchSecondaryTabletNavigationController(ViewController rootViewController) {
		super(false);

		_rootViewController = rootViewController;
	}

	@Override
	public boolean handleEvent(Event event) {
		boolean handled = false;

		if (event instanceof EditFilterEvent) {
			handleEditFilterEvent((EditFilterEvent)event);
			handled = true;
		} else if (event instanceof CloseEvent) {
			back(true);
			handled = true;
		} else if (event instanceof OpenArticleEvent) {
			handleOpenArticleEvent((OpenArticleEvent)event);
			handled = true;
		} else if (event instanceof OpenImagesEvent) {
			handleOpenImagesEvent((OpenImagesEvent)event);
			handled = true;
		} else {
			// Only events not matched above reach the superclass, so it never sees the four types
			// handled here.
			handled = super.handleEvent(event);
		}

		return handled;
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = super.onCreateView(inflater);

		// we have the helper navigation within the navigation, so hide the
		// navigation bar on 2nd level
		getNavigationBar().setVisibility(View.GONE);

		// initially add root view controller.
		addViewController(_rootViewController, false);

		return view;
	}

	public void setRootViewController(Intent rootIntent) {
		// The intent is turned into a controller and then follows the same replacement path.
		setRootViewController(instantiateViewController(rootIntent));
	}

	public void setRootViewController(ViewController rootViewController) {
		// This stored root is also what onCreateView adds, so setting it before the view exists
		// changes the first screen shown.
		this._rootViewController = rootViewController;

		_controllerStack.empty();
		addViewController(_rootViewController, false);
	}

	protected void handleOpenImagesEvent(OpenImagesEvent event) {
		final Intent popupImageIntent = new Intent(getContext(), ImageActivity.class);
		// The extras carry the event's image ids, zoom limit, paths and start position into
		// ImageActivity.
		popupImageIntent.putExtra("imageIds", event.getImageIds());
		popupImageIntent.putExtra("maxZoomScale", event.getMaxZoomScale());
		popupImageIntent.putExtra("imagePaths", event.getImagePaths());
		popupImageIntent.putExtra("selectedImagePosition", event.getIndex());
		getContext().startActivity(popupImageIntent);
	}

	/**
	 * Centers the title in the navigation bar of the given navigation controller.
	 */
	private void centerTitleView(NavigationController navigationController) {
		// Wrap-content width with horizontal gravity places the title in the middle of the
		// toolbar.
		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;

		// the title view is the child at index 1 of the navigation bar
		View titleView = navigationController.getNavigationBar().getChildAt(1);
		// The helper's bar must already hold a child at index 1, which is why centering runs only
		// after the root has been added.
		titleView.setLayoutParams(lp);
	}

	private Intent createArticleDetailIntent(int articleId, TrackContext trackContext) {
		// The intent names a view controller class and is turned into a controller by the
		// navigation code, not started as an activity.
		Intent intent = new Intent(getContext(), ArticleDetailViewController.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("trackContext", trackContext);
		return intent;
	}

	private NavigationController createHelperNavigationController(ViewController rootViewController) {
		// create a new helper navigation controller...
		NavigationController helperNavigationController = new DefaultNavigationController(false);
		// The helper shows its own back icon, because the bar of this stack is hidden.
		helperNavigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);

		// ...add it to the current NavigationController...
		addViewController(helperNavigationController);

		// ...and add the root view controller.
		helperNavigationController.addViewController(rootViewController, false);

		centerTitleView(helperNavigationController);
		return helperNavigationController;
	}

	private void handleEditFilterEvent(EditFilterEvent event) {
		// Each edit-filter event builds a new helper, so repeated events stack helpers on top of
		// one another.
		EditFilterViewController controller = new EditFilterViewController(event.getAttributeSearchModel(), event.getAttribute());
		createHelperNavigationController(controller);
	}

	private void handleOpenArticleEvent(OpenArticleEvent event) {
		Article article = event.getArticle();
		// An event without an article is ignored.
		if (article != null) {
			int articleId = article.getArticleId();
			Intent rootIntent = createArticleDetailIntent(articleId, event.getTrackContext());

			// if only the root controller is on the stack, add a helper
			// NavigationController for the article details (index 1)
			if (_controllerStack.size() == 1) {
				// With only the root below it, the new helper lands at stack index 1.
				ViewController controller = instantiateViewController(rootIntent);
				NavigationController navigationController = createHelperNavigationController(controller);

				EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class, getContext());
				// The helper gets its own event handler, built from the activity, the helper and
				// this controller, so events inside the article detail are routed through it.
				EventHandler eventHandler = eventHandlerFactory.createEventHandler(getActivity(), navigationController, this);
				navigationController.setEventHandler(eventHandler);
			} else {
				// a helper NavigationController already exists - add the
				// article details on top of it

				// get the controller from the stack ...
				NavigationController controllerAtStackPositionOne = (NavigationController)_controllerStack.get(1);

				// ... and add a new View
				controllerAtStackPositionOne.addViewController(rootIntent);
			}
		}
	}

}
