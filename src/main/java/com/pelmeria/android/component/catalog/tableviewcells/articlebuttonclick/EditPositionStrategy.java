/*
 * Opens the edit dialog for the given position, ignoring the article and doing no basket or limit
 * checks; the position is passed through exactly as the caller supplied it.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

public class EditPositionStrategy extends ArticleButtonClickStrategy {

	@Override
	public void onClick(Context context, Article article, Position position) {
		PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
		dialogFactory.showPositionEditDialog(context, position, _trackCategory, _trackContext, null);
	}

}
