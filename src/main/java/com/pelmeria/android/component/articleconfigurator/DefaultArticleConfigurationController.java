/*
 * Navigation controller for the article configurator, whose first screen is the configuration
 * article view. handleEvent checks the event type and turns slot edits, group opens and slot fills
 * into pushed or cleared screens. A close event leaves the configurator, and quantity-dialog
 * events go to a helper. Any other event goes to a handler built in init that wraps this
 * controller and the caller's handler, so init must run before unmatched events arrive. The
 * setters pass the article, position and tracking context to the inner controller.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.component.articleconfigurator.event.FillConfigArticleSlotEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenArticleGroupEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleConfigurationViewController.class)
public class DefaultArticleConfigurationController extends DefaultNavigationController implements ArticleConfigurationViewController
{
	private static final boolean LOG_DEBUG = false;
	private static final String CLASS_NAME = DefaultArticleConfigurationController.class.getSimpleName();

	private DefaultConfigArticleController _configArticleController;
	private EventHandler _eventHandler;

	public DefaultArticleConfigurationController()
	{
		super(false);
	}

	@Override
	public boolean handleEvent(Event event)
	{
		// Checks the event types in order and calls the first matching handler, falling back to
		// the wrapped handler. Every local handler except the quantity one returns true, so those
		// events never reach the caller.
		return (event instanceof EditConfigArticleSlotEvent) ? 		handleEditConfigArticleSlotEvent((EditConfigArticleSlotEvent)event)	:
			   (event instanceof OpenArticleGroupEvent) ?			handleOpenArticleGroupEvent((OpenArticleGroupEvent)event)			:
			   (event instanceof FillConfigArticleSlotEvent) ?		handleFillConfigArticleSlotEvent((FillConfigArticleSlotEvent)event)	:
			   (event instanceof CloseConfigArticleEvent) ?			handleCloseConfigArticleEvent((CloseConfigArticleEvent)event)		:
			   (event instanceof OpenQuantityDialogEvent) ?			handleOpenQuantityDialogEvent((OpenQuantityDialogEvent)event)		:
			   																										
																	_eventHandler.handleEvent(event);
	}

	@Override
	public void init(ActivityBase activity, EventHandler eventHandler)
	{
		setBackNavigationIconMode(BACK_NAVIGATION_ICON_ENABLED);
		// The created handler wraps this controller and the caller's handler. The activity is the
		// context: this controller gets its own only once it is shown.
		EventHandlerFactory factory = Factory.instance.create(EventHandlerFactory.class, activity);
		_eventHandler = factory.createEventHandler(activity, this, eventHandler);
		// Created here but added to navigation only when the view is built, so setConfigArticle
		// and setTrackContext may be called before that.
		_configArticleController = new DefaultConfigArticleController();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater)
	{
		View view = super.onCreateView(layoutInflater);
		// Runs after the base view exists, so the configuration screen becomes the first page.
		addViewController(_configArticleController);
		return view;
	}

	@Override
	public void setConfigArticle(Article.Observable configArticleObservable, ConfigArticlePosition position)
	{
		_configArticleController.setConfigArticle(configArticleObservable, position);
	}

	@Override
	public void setTrackContext(TrackContext trackContext)
	{
		_configArticleController.setTrackContext(trackContext);
	}

	protected boolean handleCloseConfigArticleEvent(CloseConfigArticleEvent event)
	{
		// Leaving the configurator also ends every screen pushed inside it.
		leave();
		return true;
	}

	protected boolean handleEditConfigArticleSlotEvent(EditConfigArticleSlotEvent event)
	{
		ConfigArticlePositionSlot slot = event.getConfigArticlePositionSlot();
		int[] articleGroupIds = slot.getConfigArticleSlot().getArticleGroupIds();
		// A slot without group ids opens nothing, yet the event still counts as handled.
		if (articleGroupIds != null)
		{
			// With exactly one group the list step is skipped and that group is loaded by id. Any
			// other length, including zero, shows the group list.
			if (articleGroupIds.length == 1)
			{
				ArticleGroupController viewController = new ArticleGroupController();
				// The controller is added before its data is set, because setArticleGroup needs
				// the adapter that onCreateView builds.
				addViewController(viewController);
				ArticleGroup.Observable articleGroupObservable = ArticleGroup.load(articleGroupIds[0]);
				viewController.setArticleGroup(articleGroupObservable, slot);				
			}
			else
			{
				ArticleGroupListController viewController = new ArticleGroupListController();
				// Tracked as a view of the configurator when it appears.
				viewController.setTrackInfo(DefaultTrackCategory.ArticleConfigurator, DefaultTrackContext.ArticleConfigurator);
				// Added before setArticleGroups, which needs the list view from onCreateView.
				addViewController(viewController);
				EntityList<ArticleGroup> articleGroupList = slot.getConfigArticleSlot().getArticleGroupEntityList();
				viewController.setArticleGroups(articleGroupList, slot);
			}
		}
		return true;
	}

	protected boolean handleFillConfigArticleSlotEvent(FillConfigArticleSlotEvent event)
	{
		StandardArticle article = event.getArticle();
		ConfigArticlePositionSlot slot = event.getConfigArticlePositionSlot();
		// Fills the slot, then navigates back to the config screen by class, with FLAG_CLEAR_TOP.
		slot.setArticle(article.getObservable());
		// The target is the inner controller's class, so FLAG_CLEAR_TOP returns to the
		// configuration screen and drops the group screens above it.
		Intent intent = new Intent(getContext(), _configArticleController.getClass());
		intent.setFlags(FLAG_CLEAR_TOP);
		addViewController(intent);
		return true;
	}

	protected boolean handleOpenArticleGroupEvent(OpenArticleGroupEvent event)
	{
		ConfigArticlePositionSlot slot = event.getConfigArticlePositionSlot();
		ArticleGroup articleGroup = event.getArticleGroup();
		// A null group is ignored but the event still counts as handled.
		if (articleGroup != null)
		{
			ArticleGroupController viewController = new ArticleGroupController();
			addViewController(viewController);
			viewController.setArticleGroup(articleGroup.getObservable(), slot);
		}
		return true;
	}

	protected boolean handleOpenQuantityDialogEvent(OpenQuantityDialogEvent event)
	{
		// The helper gets this controller as its handler, and its result is returned as is.
		OpenQuantityDialogEventHandler handler = new OpenQuantityDialogEventHandler(getContext(), this);
		return handler.handleEvent(event);
	}
}
