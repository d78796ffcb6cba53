/*
 * Shows an article's name in a TextView and replaces it with a configurable "not available"
 * string. setArticle detaches from the old observable, clears the name, then registers with the
 * new one. For a null observable, it shows the unavailable string at once. Updates write the
 * article's name, and unavailability writes the unavailable string.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleNameController implements ArticleObserver {

	private int _articleUnavailableStringId;
	private Context _context;
	private TextView _nameView;
	private Article.Observable _articleObservable;

	public ArticleNameController(Context context, TextView nameView) {
		ValidationUtil.validateNotNull(nameView, "nameView");
		_context = context;
		_nameView = nameView;
		// The default unavailable text. It is resolved through the context each time it is shown.
		_articleUnavailableStringId = R.string.mobile_not_available;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		setUnavailableName();
	}

	@Override
	public void onArticleUpdated(Article article) {
		setName(article.getName());
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		reset();

		_articleObservable = articleObservable;
		// A null observable shows the unavailable text at once instead of leaving the view blank.
		if (articleObservable != null) {
			_articleObservable.addObserver(this, true);
		} else {
			setUnavailableName();
		}
	}

	/**
	 * Affects only later unavailable states; text already shown is not refreshed.
	 */
	public void setArticleUnavailableStringId(int articleUnavailableStringId) {
		this._articleUnavailableStringId = articleUnavailableStringId;
	}

	private void reset() {
		setName(null);
	}

	private void setName(String name) {
		_nameView.setText(name);
	}

	private void setUnavailableName() {
		setName(_context.getString(_articleUnavailableStringId));
	}

}
