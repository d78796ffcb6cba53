/*
 * Base for the article button click behaviours: it holds the tracking category and context that
 * subclasses pass to dialogs and tracking, and shows the shared "added to basket" toast.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StaticToast;

public abstract class ArticleButtonClickStrategy {

	/**
	 * Both stay null until setTrackInfo is called, and subclasses pass them on without checking.
	 */
	protected TrackCategory _trackCategory;
	protected TrackContext _trackContext;
	
	public void setTrackInfo(TrackCategory category, TrackContext context) {
		_trackCategory = category;
		_trackContext = context;
	}
	
	public abstract void onClick(Context context, Article article, Position position);
	
	/**
	 * A delta of 1 or less uses the plain message; 3, for example, uses the formatted message with
	 * the count inserted.
	 */
	protected void showAddedToBasketToast(Context context, int deltaQuantity) {
		String text;
		if (deltaQuantity > 1) {
			text = context.getString(R.string.added_to_basket_f, deltaQuantity);
		}
		else {
			text = context.getString(R.string.added_to_basket);
		}

		StaticToast.showToast(context, text);
	}
}
