/*
 * Shows the packaging unit name of the article behind an observable. setArticle detaches from the
 * old observable, clears the text and registers with the new one. Only a StandardArticle yields a
 * unit, through its packaging unit's name; other types and unavailability clear the view.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleUnitController implements ArticleObserver {

	private TextView _unitView;
	private Article.Observable _articleObservable;

	public ArticleUnitController(Context context, TextView unitView) {
		ValidationUtil.validateNotNull(unitView, "unitView");
		_unitView = unitView;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		setUnit(null);
	}

	@Override
	public void onArticleUpdated(Article article) {
		if (article instanceof StandardArticle) {
			StandardArticle standardArticle = (StandardArticle) article;
			Unit packagingUnit = standardArticle.getPackagingUnit();
			// A StandardArticle reaching this line must carry a packaging unit, because its name
			// is read without a check.
			String packagingUnitLabel = packagingUnit.getName();
			setUnit(packagingUnitLabel);
		} else {
			setUnit(null);
		}
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		reset();

		_articleObservable = articleObservable;
		// Requires a non-null observable, since there is no null branch.
		_articleObservable.addObserver(this, true);
	}

	private void reset() {
		setUnit(null);
	}

	private void setUnit(String unit) {
		_unitView.setText(unit);
	}

}
