/*
 * Adds the list position's quantity, or one quantity step when there is no position, directly to
 * the basket with no dialog and no check of the maximum here. The toast and the tracking event
 * fire only when ListUtil reports a positive change.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;

public class AddToBasketStrategy extends ArticleButtonClickStrategy {

	@Override
	public void onClick(Context context, Article article, Position position) {
		App app = App.getInstance();
		int articleId = article.getArticleId();
		int quantityStep = article.getQuantityStep();

		
		int quantity  = 0;
		if(position != null) {
			quantity = position.getQuantity();
		}
		else {
			quantity = quantityStep;
		}
		int deltaQuantity = ListUtil.addToBasket(article, quantity);
		// A delta of 0 or less means nothing was added, so no toast appears and no event is
		// tracked.
		if (deltaQuantity > 0) {
			showAddedToBasketToast(context, deltaQuantity);
			app.getTracker().trackEvent(_trackCategory, _trackContext, 
					DefaultTrackAction.ExportToBasket, 
					article.getArticleId(), 1);
		}
	}
}
