package com.pelmeria.wholesale.event.handler;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.papercatalog.component.PaperCatalogViewController;
import com.pelmeria.android.papercatalog.component.contents.PaperCatalogContentsViewController;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.ShowAllCatalogsEvent;
import com.pelmeria.android.papercatalog.event.ShowPaperCatalogSelectionEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.wholesale.component.catalog.CatalogSelectionViewController;
import com.pelmeria.wholesale.component.catalog.PaperCatalogUtil;
import com.pelmeria.wholesale.component.search.QuickAddViewController;

/**
 * The WHRootEventHandler. It is the root event handler of the Wholesale application.
 * 
 * It handles the quick search and catalog related events and forwards all other events to its parent.
 * 
 */
@SuppressWarnings("nls")
public class WHRootEventHandler implements EventHandler
{
	/**
	 * Unused in the shown code; kept alongside LOG_DEBUG for logging.
	 */
	private static final String CLASS_NAME = WHRootEventHandler.class.getSimpleName();

	private static final boolean LOG_DEBUG = false;

	private NavigationController _navController;
	private Context _context;
	private EventHandler _parentEventHandler;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param navController
	 * @param parentEventHandler
	 */
	public WHRootEventHandler(Context context, NavigationController navController, EventHandler parentEventHandler)
	{
		_context = context;
		_navController = navController;
		_parentEventHandler = parentEventHandler;
	}

	@Override
	public boolean handleEvent(Event event)
	{
		// Stays false only when no branch below matches; every handler method shown returns true,
		// so a matched event never reaches the parent.
		boolean handledEvent = false;

		// Process the event
		if (event instanceof OpenQuickSearchEvent)
		{
			handledEvent = handleOpenQuickSearchEvent((OpenQuickSearchEvent) event);
		}
		else if (event instanceof OpenPaperCatalogEvent)
		{
			handledEvent = handleOpenPaperCatalogEvent((OpenPaperCatalogEvent) event);
		}
		else if (event instanceof OpenPaperCatalogPageEvent)
		{
			handledEvent = handleOpenPaperCatalogPageEvent((OpenPaperCatalogPageEvent) event);
		}
		else if (event instanceof NavigateToPaperCatalogPageEvent)
		{
			handledEvent = handleNavigateToPaperCatalogPageEvent((NavigateToPaperCatalogPageEvent) event);
		}
		else if (event instanceof ShowPaperCatalogSelectionEvent)
		{
			handledEvent = handleShowPaperCatalogSelectionEvent((ShowPaperCatalogSelectionEvent) event);
		}
		else if (event instanceof ShowAllCatalogsEvent)
		{
			handledEvent = handleShowAllCatalogsEvent((ShowAllCatalogsEvent) event);
		}
		// If the event was not handled and we have a parent, allow the parent to handle the event
		if (!handledEvent && (null != _parentEventHandler))
		{
			handledEvent = _parentEventHandler.handleEvent(event);
		}
		// Return the event state
		return handledEvent;
	}

	/**
	 * Get the android context object.
	 * 
	 * @return The android context.
	 */
	public Context getContext()
	{
		return _context;
	}

	/**
	 * Get the navigation controller
	 * 
	 * @return The NavigationController the handler uses.
	 */
	public NavigationController getNavController()
	{
		return _navController;
	}

	/**
	 * Processes the {@link NavigateToPaperCatalogPageEvent}. Sets the page of the currently viewed paperCatalogViewController.
	 * 
	 * @param event
	 */
	protected boolean handleNavigateToPaperCatalogPageEvent(NavigateToPaperCatalogPageEvent event)
	{
		NavigationController navController = this.getNavController();

		// Present the catalog view
		Intent newIntent = new Intent(navController.getContext(), PaperCatalogViewController.class);
		newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		navController.addViewController(newIntent);

		// Relies on addViewController making the new controller current synchronously; the cast
		// fails if another controller is on top after the add.
		PaperCatalogViewController paperCatalogViewController = (PaperCatalogViewController) navController.getCurrentViewController();
		paperCatalogViewController.setDisplayedPageIndex(event.getPageIndex());

		return true;
	}

	/**
	 * Process the {@link OpenPaperCatalogEvent}. It opens the desired paper catalog (if the catalog exists) and shows the
	 * contents of the paper catalog.
	 * 
	 * @param event
	 */
	protected boolean handleOpenPaperCatalogEvent(OpenPaperCatalogEvent event)
	{
		// Get the desired catalog id
		int paperCatalogId = event.getPaperCatalogId();

		// Only an id that already exists opens directly; an unknown id goes to the selection
		// screen as a one-element id array, so the user can resolve it there.
		if (PaperCatalog.exists(paperCatalogId))
		{
			// Get the desired paper catalog info object
			PaperCatalogInfo paperCatalogInfo = event.getPaperCatalogInfo();
			PaperCatalog paperCatalog = event.getPaperCatalog();

			// Open the catalog only when both the info and the paper catalog are available
			if (paperCatalogInfo != null && paperCatalog != null)
			{
				// Open the desired paper catalog
				if (!PaperCatalogUtil.openPaperCatalog(getContext(), event.getPaperCatalogInfo(), event.getPaperCatalog()))
				{
					return true;
				}

				// Show the desired paper catalog's contents
				Intent newIntent = new Intent(this.getContext(), PaperCatalogContentsViewController.class);
				NavigationController navController = this.getNavController();
				navController.addViewController(newIntent);
			}
		}
		else
		{
			// Let the paper catalog selection screen handle the catalog
			int[] paperCatalogIds = new int[] {
				paperCatalogId
			};
			PaperCatalogUtil.showPaperCatalogSelection(this.getContext(), this.getNavController(), paperCatalogIds);
		}

		// Returned in every branch, so the parent never sees an OpenPaperCatalogEvent.
		return true;
	}

	/**
	 * Processes the {@link OpenPaperCatalogPageEvent}. It opens the paper catalog and shows the page of the event.
	 * 
	 * @param event
	 */
	protected boolean handleOpenPaperCatalogPageEvent(OpenPaperCatalogPageEvent event)
	{
		// Get the desired paper catalog info object
		PaperCatalogInfo paperCatalogInfo = event.getPaperCatalogInfo();
		PaperCatalog paperCatalog = event.getPaperCatalog();

		// Open the catalog only when both the info and the paper catalog are available
		if (paperCatalogInfo != null && paperCatalog != null)
		{
			// Open the desired paper catalog
			if (!PaperCatalogUtil.openPaperCatalog(getContext(), event.getPaperCatalogInfo(), event.getPaperCatalog()))
			{
				return true;
			}

			// Present the catalog view
			Intent newIntent = new Intent(this.getContext(), PaperCatalogViewController.class);
			NavigationController navController = this.getNavController();
			navController.addViewController(newIntent);

			// Get the current page and set it
			PaperCatalogViewController paperCatalogViewController = (PaperCatalogViewController) navController.getCurrentViewController();
			paperCatalogViewController.setDisplayedPageIndex(event.getPageIndex());
		}

		return true;
	}

	/**
	 * Processes the {@link OpenQuickSearchEvent}. It presents the quick add view and initializes it with the event data.
	 * 
	 * @param event
	 *        The quick search event
	 */
	protected boolean handleOpenQuickSearchEvent(OpenQuickSearchEvent event)
	{
		// Present the search view
		Intent newIntent = new Intent(this.getContext(), QuickAddViewController.class);
		// The category and the trackContext extra are what the quick add view reads to set itself
		// up; the extra key must match its lookup.
		newIntent.addCategory("com.pelmeria.intent.category.VIEW");
		newIntent.putExtra("trackContext", event.getTrackContext());
		NavigationController navController = this.getNavController();
		navController.addViewController(newIntent);

		return true;
	}

	/**
	 * Process an {@link ShowAllCatalogsEvent}. It shows the catalog selection screen.
	 * 
	 * @param event
	 */
	protected boolean handleShowAllCatalogsEvent(ShowAllCatalogsEvent event)
	{
		// Show the catalog selection screen
		Intent newIntent = new Intent(this.getContext(), CatalogSelectionViewController.class);
		NavigationController navController = this.getNavController();
		navController.addViewController(newIntent);

		return true;
	}

	/**
	 * Processes the {@link ShowPaperCatalogSelectionEvent}. It shows the view controller for selecting a PaperCatalog.
	 * 
	 * @param event
	 *        The {@link ShowPaperCatalogSelectionEvent} to process.
	 * @return Whether the event was handled.
	 */
	protected boolean handleShowPaperCatalogSelectionEvent(ShowPaperCatalogSelectionEvent event)
	{
		// Get the catalog references and the article name, if it is available
		PaperCatalogReference[] paperCatalogReferences = event.getPaperCatalogReferences();
		// May be absent; it is passed through unchanged to the selection screen.
		String articleName = event.getArticleName();

		// Collect the paper catalog ids and page numbers
		int[] paperCatalogIds = new int[paperCatalogReferences.length];
		int[] pageIndexes = new int[paperCatalogReferences.length];
		for (int idx = 0; idx < paperCatalogReferences.length; idx++)
		{
			paperCatalogIds[idx] = paperCatalogReferences[idx].getPaperCatalogId();
			pageIndexes[idx] = paperCatalogReferences[idx].getPageIndex();
		}
		// Show the paper catalog selection screen
		NavigationController navigationController = this.getNavController();
		PaperCatalogUtil.showPaperCatalogSelection(this.getContext(), navigationController, paperCatalogIds, pageIndexes, articleName);

		return true;
	}
}
