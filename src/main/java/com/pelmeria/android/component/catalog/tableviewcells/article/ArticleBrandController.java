/*
 * Shows the brand of the article behind an observable in a TextView. setArticle detaches from any
 * earlier observable, clears the text and registers with the new one, passing true to addObserver.
 * When an update carries a StandardArticle, its brand is shown; any other article type, or an
 * unavailable article, clears the text.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleBrandController implements ArticleObserver {

	private TextView _brandView;
	private Article.Observable _articleObservable;

	public ArticleBrandController(Context context, TextView brandView) {
		ValidationUtil.validateNotNull(brandView, "brandView");
		_brandView = brandView;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		setBrand(null);
	}

	@Override
	public void onArticleUpdated(Article article) {
		if (article instanceof StandardArticle) {
			StandardArticle standardArticle = (StandardArticle) article;
			setBrand(standardArticle.getBrand());
		} else {
			setBrand(null);
		}
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			// Detaching first stops a recycled row from receiving updates for the article it
			// showed before.
			_articleObservable.removeObserver(this);
		}
		reset();

		_articleObservable = articleObservable;
		// articleObservable must be non-null here, because there is no null branch before
		// addObserver.
		_articleObservable.addObserver(this, true);
	}

	private void reset() {
		setBrand(null);
	}

	private void setBrand(String brand) {
		_brandView.setText(brand);
	}

}
