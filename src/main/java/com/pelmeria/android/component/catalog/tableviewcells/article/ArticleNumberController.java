/*
 * Shows an article's number in a TextView. setArticle detaches from the previous observable,
 * clears the view and registers with the new one. Updates write the number, and unavailability
 * clears it.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleNumberController implements ArticleObserver {

	private TextView _numberView;
	private Article.Observable _articleObservable;

	public ArticleNumberController(Context context, TextView numberView) {
		ValidationUtil.validateNotNull(numberView, "numberView");
		_numberView = numberView;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		setNumber(null);
	}

	@Override
	public void onArticleUpdated(Article article) {
		setNumber(article.getNumber());
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		reset();

		_articleObservable = articleObservable;
		// A null observable is accepted: the view stays empty because reset already cleared it,
		// and nothing is registered.
		if (articleObservable != null) {
			_articleObservable.addObserver(this, true);
		}
	}

	private void reset() {
		setNumber(null);
	}

	private void setNumber(String number) {
		_numberView.setText(number);
	}

}
