/*
 * On a click, opens either the edit dialog for the article's basket entry or the add dialog, but
 * only while at least one quantity step fits under the per-order maximum. Otherwise it shows the
 * max-reached alert. The limit is checked before the basket lookup, so even an article already in
 * the basket gets the alert once the maximum is hit.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class AddToBasketDialogStrategy extends ArticleButtonClickStrategy {

	@Override
	public void onClick(Context context, Article article, Position position) {
		if (ListUtil.availableQuantityBeforeMaxPerOrderReached(article) >= article.getQuantityStep()) {
            // -1 is passed to the add dialog when no list position is given.
            int quantity = -1;
            if(position != null) {
                quantity = position.getQuantity();
            }

			PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
			
			App app = App.getInstance();
			// When the add-quantity strategy allows several positions per reference, no lookup
			// happens, so every click opens a fresh add dialog instead of editing one entry.
			Position basketPosition = app.getAddQuantityStrategy().hasMultiplePositionsPerReference() ?
					null : app.getBasket().getPosition(article.getArticleId());
			
			if (basketPosition != null) {
				dialogFactory.showPositionEditDialog(context, basketPosition, _trackCategory, _trackContext, null);
			}
			else {
				dialogFactory.showAddToBasketDialog(context, article, quantity, _trackCategory, _trackContext, null);				
			}
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.max_per_order_reached);
			builder.setNegativeButton(R.string.ok, null);
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show(); 
		}
	}
}
