/*
 * On a click, adds the article to the basket directly until the basket already holds a set number
 * of quantity steps; beyond that it opens the edit dialog for the basket entry. A direct add uses
 * the list position's quantity, or one step, and shows a toast and records a tracking event only
 * when the basket really grew.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.utils.componentfactory.Factory;

public class AddOrEditPositionStrategy extends ArticleButtonClickStrategy {

	/**
	 * This is measured in quantity steps, not units, and is multiplied by the article's step at
	 * click time.
	 */
	protected int _directAddLimit;
    public AddOrEditPositionStrategy(int directAddLimit){
        _directAddLimit = directAddLimit;
    }
	@Override
	public void onClick(Context context, Article article, Position position) {
		App app = App.getInstance();
		int articleId = article.getArticleId();
		int quantityStep = article.getQuantityStep();

        int quantity = 0;
        Basket basket = app.getBasket();
        Position basketPosition = basket.getPosition(articleId);
        if (basketPosition != null) {
            quantity = basketPosition.getQuantity();
        }
		
		// Example: a limit of 3 and a step of 5 give a threshold of 15. With 10 in the basket the
		// article is added directly; with 15 or more, the edit dialog opens.
		if(basketPosition == null || quantity < _directAddLimit * quantityStep) {
			if(position != null) {
				quantity = position.getQuantity();
			}
			else {
				quantity = quantityStep;
			}
			// The returned delta, not the requested quantity, drives the toast, so a capped or
			// refused add reports what was really added.
			int deltaQuantity = ListUtil.addToBasket(article, quantity);
			if (deltaQuantity > 0) {
				showAddedToBasketToast(context, deltaQuantity);
				app.getTracker().trackEvent(_trackCategory, _trackContext, 
						DefaultTrackAction.ExportToBasket, 
						article.getArticleId(), 1);
			}
		}
		else{
			PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
			dialogFactory.showPositionEditDialog(context, basketPosition, _trackCategory, _trackContext, null);
		}		
	}
}
