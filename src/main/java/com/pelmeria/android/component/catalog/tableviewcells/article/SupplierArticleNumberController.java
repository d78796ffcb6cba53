/*
 * Shows the supplier's article number of the article behind an observable. setArticle detaches
 * from the previous observable, clears the view and registers with the new one. Only a
 * StandardArticle supplies the number; other article types and unavailability clear the view.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.common.ValidationUtil;

public class SupplierArticleNumberController implements ArticleObserver {

	private TextView _supplierArticleNumberView;
	private Article.Observable _articleObservable;

	public SupplierArticleNumberController(Context context, TextView supplierArticleNumberView) {
		ValidationUtil.validateNotNull(supplierArticleNumberView, "supplierArticleNumberView");
		_supplierArticleNumberView = supplierArticleNumberView;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		// Unavailability clears the number instead of keeping the last value shown.
		setSupplierArticleNumber(null);
	}

	@Override
	public void onArticleUpdated(Article article) {
		// StandardArticle updated
		if (article instanceof StandardArticle) {
			StandardArticle standardArticle = (StandardArticle) article;
			setSupplierArticleNumber(standardArticle.getSupplierArticleNumber());
		} else {
			// Article types other than StandardArticle have no supplier number here, so the view
			// is cleared.
			setSupplierArticleNumber(null);
		}
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			// Detaching first keeps a reused row from being updated by the article it showed
			// before.
			_articleObservable.removeObserver(this);
		}
		reset();

		_articleObservable = articleObservable;
		// Requires a non-null observable, since addObserver is called without a check.
		_articleObservable.addObserver(this, true);
	}

	private void reset() {
		setSupplierArticleNumber(null);
	}

	private void setSupplierArticleNumber(String supplierArticleNumber) {
		_supplierArticleNumberView.setText(supplierArticleNumber);
	}

}
