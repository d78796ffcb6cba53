/*
 * Edit button for a configuration slot. It ignores the article and the stock, and its enabled
 * state follows only whether the position is read-only. A click calls the base click strategy with
 * no article.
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

public class EditSlotArticleButton extends ArticleButtonBase {
	private View _view;
	private Button _button;

	public EditSlotArticleButton(Context context, ViewGroup parent) {
		super(context, parent);
		
		_view = LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
		_button = (Button)_view.findViewById(R.id.button);
		 _button.setBackgroundResource(R.drawable.article_edit);
		 
		_button.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onClick(View v) {
		// Passes null for both the article and the last argument, so the strategy receives no
		// article from this button.
		getClickStrategy().onClick(getContext(), null, null);
	}

	@Override
	public void setArticle(Article.Observable articleObservable) {
		// do nothing
	}

	@Override
	public void setPosition(Position position) {
		// For example, a read-only position disables both the inner Button and the base class
		// state.
		boolean enabled = ! position.isReadOnly();
		_button.setEnabled(enabled);
		setEnabled(enabled);
	}

	@Override
	public void setStock(Stock.Observable stockObservable) {
	}

}
