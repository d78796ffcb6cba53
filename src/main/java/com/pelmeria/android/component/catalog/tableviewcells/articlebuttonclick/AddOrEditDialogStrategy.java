/*
 * On a click, either edits the basket entry already holding the article or offers to add the
 * article. The add dialog is shown only while at least one quantity step fits under the per-order
 * maximum; otherwise a dismissable alert appears. Tracking data from the base class is passed to
 * every dialog it opens.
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

public class AddOrEditDialogStrategy extends ArticleButtonClickStrategy {
	
	@Override
	public void onClick(Context context, Article article, Position position) {
		App app = App.getInstance();
		PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
		// An existing basket entry is checked first, so the edit dialog opens even when the
		// per-order maximum leaves no room to add.
		Position existingBasketPosition = app.getBasket().getPosition(article.getArticleId());
		if(existingBasketPosition == null) {
			// At least one step must remain. For example, with a step of 5 and 5 left, the dialog
			// is shown; with fewer than 5 left, the "max reached" alert is shown.
			if (ListUtil.availableQuantityBeforeMaxPerOrderReached(article) >= article.getQuantityStep()) {
                // -1 is passed when no list position is given; otherwise the dialog receives that
                // position's quantity.
                int quantity = -1;
                if(position != null) {
                    quantity = position.getQuantity();
                }

				dialogFactory.showAddToBasketDialog(context, article, quantity,
						_trackCategory, _trackContext, null);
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
		else {
			dialogFactory.showPositionEditDialog(context, existingBasketPosition, _trackCategory, _trackContext, null);
		}
	}
}
