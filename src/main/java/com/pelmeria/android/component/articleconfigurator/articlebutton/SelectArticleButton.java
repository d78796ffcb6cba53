/*
 * Button for picking an article into a configuration slot. setArticle only stores the article
 * observable, and a click hands its current model to the base click strategy. Position and stock
 * are ignored, and nothing in this class disables the button.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

public class SelectArticleButton extends ArticleButtonBase {
	private View _view;
	private Article.Observable _articleObservable;
	
	public SelectArticleButton(Context context, ViewGroup parent) {
		super(context, parent);
		
		_view = LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
		Button button = (Button)_view.findViewById(R.id.button);
		button.setBackgroundResource(R.drawable.article_insert);
		button.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onClick(View v) {
		// The model is read at click time, so setArticle must have run before any click.
		Article article = _articleObservable.getModel();
		getClickStrategy().onClick(getContext(), article, null);
	}

	@Override
	public void setArticle(Article.Observable articleObservable) {
		// No observer is registered here, so later article updates do not change how this button
		// looks.
		_articleObservable = articleObservable;
	}

	@Override
	public void setPosition(Position position) {
	}

	@Override
	public void setStock(Stock.Observable stockObservable) {
	}

}
