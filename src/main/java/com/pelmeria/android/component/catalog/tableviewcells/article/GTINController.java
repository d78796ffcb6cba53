/*
 * Shows a product's GTIN in a TextView. setArticle detaches from any previous observable, clears
 * the view and registers with the new one. Only a StandardArticle supplies a GTIN; other article
 * types and unavailability leave the view empty.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

public class GTINController implements ArticleObserver {

	private TextView _gtinView;
	private Article.Observable _articleObservable;

	public GTINController(Context context, TextView gtinView) {
		ValidationUtil.validateNotNull(gtinView, "gtinView");
		_gtinView = gtinView;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		// Unavailability clears the GTIN instead of keeping the last value shown.
		setGTIN(null);
	}

	@Override
	public void onArticleUpdated(Article article) {
		// StandardArticle updated
		if (article instanceof StandardArticle) {
			StandardArticle standardArticle = (StandardArticle) article;
			setGTIN(standardArticle.getGtin());
		} else {
			// Non-standard articles carry no GTIN here, so the view is cleared.
			setGTIN(null);
		}
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		reset();

		_articleObservable = articleObservable;
		// The observable must be non-null, because addObserver is called on it without a check.
		_articleObservable.addObserver(this, true);
	}

	private void reset() {
		setGTIN(null);
	}

	private void setGTIN(String gtin) {
		_gtinView.setText(gtin);
	}

}
