package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.PositionEditedListener;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Intercepts OpenQuantityDialogEvent and passes every other event to the parent handler.
 */
public class OpenQuantityDialogEventHandler implements EventHandler, PositionEditedListener {
	private EventHandler _parentEventHandler;
	private Context _context;
	
	public OpenQuantityDialogEventHandler(Context context, EventHandler parentEventHandler) {
		_context = context;
		_parentEventHandler =parentEventHandler;
	}
	
	@Override
	public boolean handleEvent(Event event) {
		if (event instanceof OpenQuantityDialogEvent) {
			return handleOpenQuantityDialogEvent((OpenQuantityDialogEvent)event);
		}
		// Anything not handled here, including the close event raised after editing, goes up the
		// chain.
		return _parentEventHandler.handleEvent(event);
	}

	@Override
	public void onPositionEdited(Position position) {
		Event event = new CloseConfigArticleEvent();
		handleEvent(event);
	}

	public Context getContext() {
		return _context;
	}
	
	/**
	 * When a position has already been added to the basket, any modifications should update the 
	 * position in the basket rather than adding it as a new position.  Otherwise, if the position
	 * is not already in the basket, the configured position editor is opened to allow it to be added.
	 * 
	 * This method does not perform the add or replace operation - it simply opens the dialog which will 
	 * perform this operation when the user responds.
	 */
	private boolean handleOpenQuantityDialogEvent(OpenQuantityDialogEvent event) {
		App app = App.getInstance();
		Basket basket = app.getBasket();

		Position position = event.getPosition();
		PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, _context);
		
		TrackContext trackContext = event.getTrackContext();
		
		// Membership is judged by id, so an editing copy of a basket position still counts as in
		// the basket.
		boolean positionContainedInBasket = basket.getPosition(position.getId()) != null;
		Position originalPosition = (Position)position.getOriginalModel();
		// A position without an original model is always treated as changed.
		boolean positionHasChanged = originalPosition != null ? ! position.isReferenceEqual(originalPosition) : true;
		
		if (positionContainedInBasket) { // if position belongs to basket..
			if (positionHasChanged) {	 // .. and position is modified..
				// A modified basket position lets the user choose between replacing the entry and
				// adding it as a new one.
				dialogFactory.showPositionAddOrReplaceDialog(getContext(), position, DefaultTrackCategory.ArticleConfigurator, trackContext, this);
			}
			else {					
				// An unchanged basket position just gets the plain edit dialog.
				dialogFactory.showPositionEditDialog(getContext(), position, DefaultTrackCategory.ArticleConfigurator, trackContext, this);
			}
		}
		else {
			dialogFactory.showCopyToBasketDialog(getContext(), position, DefaultTrackCategory.ArticleConfigurator, trackContext, this);
		}
		return true; // the event has been fully handled
	}
}
