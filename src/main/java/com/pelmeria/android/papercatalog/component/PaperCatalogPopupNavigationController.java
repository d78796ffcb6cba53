/*
 * Modal navigation stack for screens opened from a paper catalog: article details and stock
 * availability. handleEvent routes OpenArticleEvent, NavigateToPaperCatalogPageEvent and
 * OpenAvailabilityEvent to their handlers and passes any other event to the base class. The
 * handlers build intents and push them as new view controllers. addViewController is overridden so
 * that an intent naming an article already on the stack pops back to that article instead of
 * pushing a second copy. The controller reports single-view mode.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Intent;

import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.AvailabilityViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;

public class PaperCatalogPopupNavigationController extends ModalNavigationController
{
// ------ Variable Declarations ------------
private static final boolean LOG_DEBUG = false;
private static final String CLASS_NAME = PaperCatalogPopupNavigationController.class.getSimpleName();
// ------ Property Implementations ------------
// ------ Method Implementations ------------
@SuppressWarnings("deprecation")
@Override
public ViewController addViewController(ViewController parentViewController, Intent intent) 
	{
	// Handle opening the same Article detail view again by popping back
	// to the existing one instead of adding a new one
	ViewController matchingViewController = null;
	ViewController articleViewController = null;
	// An intent without extras skips the search and goes straight to the base class. A missing
	// articleId key reads as 0.
	if (null != intent.getExtras())
		{
		int articleId = intent.getExtras().getInt("articleId");
		
		int index = 0;
		// index is advanced only past entries that do not match, so after the break it holds the
		// match's position on the stack. For example, a match at the bottom of a three-deep stack
		// leaves index 0.
		for (ViewController viewController : _controllerStack)
			{
			if (viewController instanceof ArticleDetailViewController)
				{
				ArticleDetailViewController articleViewController2 = (ArticleDetailViewController)viewController;
				if (articleViewController2.getArticleId().intValue() == articleId)
					{
					matchingViewController = viewController;
					break;
					}
				}
			index++;
			}
		
		if (null != matchingViewController)
			{
			// Pop back to the existing ArticleDetailViewController
			articleViewController = matchingViewController;
			// The navigation view and _controllerStack are cut back to the same depth. Removing
			// from the top down keeps valid the indexes that are still to be removed.
			_navigationView.popToViewAt(index, true);
			// Remove the later view controllers from the controller stack
			for (int i = _controllerStack.size() - 1; i > index; i--)
				{
				_controllerStack.remove(i);
				}
			}
		}
	if (null == matchingViewController)
		articleViewController = super.addViewController(parentViewController, intent);
	// Returns the existing controller when one matched, and otherwise whatever the base class
	// created.
	return articleViewController;
	}

@Override
public boolean handleEvent(Event event)
	{
	boolean wasHandled;
	if (event instanceof OpenArticleEvent)
		{
		OpenArticleEvent openArticleEvent = (OpenArticleEvent)event;
		wasHandled = handleOpenArticleDetailEvent(openArticleEvent);
		}
	else if (event instanceof NavigateToPaperCatalogPageEvent) 
		{
		NavigateToPaperCatalogPageEvent pageNumberEvent = (NavigateToPaperCatalogPageEvent)event;
		wasHandled = handleNavigateToPdfPageEvent(pageNumberEvent);
		}
	else if (event instanceof OpenAvailabilityEvent) 
		{
		OpenAvailabilityEvent openAvailabilityEvent = (OpenAvailabilityEvent)event;
		wasHandled = handleOpenAvailabilityEvent(openAvailabilityEvent);
		}
	else
		{
		wasHandled = super.handleEvent(event);
		}
	return wasHandled;
	}

@Override
public boolean isMultiViewMode() 
	{
	return false;
	}

protected Intent createArticleDetailIntent(int articleId)
	{
	Intent intent = new Intent(this.getActivity(), ArticleDetailViewController.class);
	intent.putExtra("articleId", articleId);
	return intent;
	}

protected boolean handleNavigateToPdfPageEvent(NavigateToPaperCatalogPageEvent event)
	{
	boolean wasHandled = false;
	return wasHandled;
	}

protected boolean handleOpenArticleDetailEvent(OpenArticleEvent event)
	{
	int articleId = event.getArticle().getArticleId();
	Intent intent = this.createArticleDetailIntent(articleId);
	// Marks the detail screen as one opened from a paper catalog.
	intent.putExtra("fromPaperCatalog", true);
	this.addViewController(intent);
	return true;
	}

protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent event)
	{
	boolean wasHandled = true;
	Class<?> cls = AvailabilityViewController.class;
	// The availability screen is named by its class plus this category, and the stock id and
	// tracking context go in as extras.
	Intent intent = new Intent(getActivity(), cls)
		.addCategory("com.pelmeria.intent.category.VIEW");
	intent.putExtra("stockId",  event.getStockId());
	intent.putExtra("trackContext",  event.getTrackContext());
	this.addViewController(intent);
	return wasHandled;
	}
}
