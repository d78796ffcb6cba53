/*
 * Keeps a TextView in step with the description of the article behind an observable. setArticle
 * detaches from the previous observable, clears the text and registers with the new one. Any
 * article update writes its description, and unavailability clears the text.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleDescriptionController implements ArticleObserver {

	private TextView _descriptionView;
	private Article.Observable _articleObservable;

	public ArticleDescriptionController(Context context, TextView descriptionView) {
		ValidationUtil.validateNotNull(descriptionView, "descriptionView");
		_descriptionView = descriptionView;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		setDescription(null);
	}

	@Override
	public void onArticleUpdated(Article article) {
		// Any Article type supplies its description; there is no StandardArticle check here.
		setDescription(article.getDescription());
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
		setDescription(null);
	}

	private void setDescription(String description) {
		_descriptionView.setText(description);
	}

}
