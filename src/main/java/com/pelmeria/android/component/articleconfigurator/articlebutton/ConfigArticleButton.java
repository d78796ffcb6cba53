/*
 * Action button for a configurable article. setArticle swaps which article is observed. Each
 * update enables the button with the settings icon, or disables it and shows a locked drawable
 * when the article is locked. A click passes the current article model to the base class's click
 * strategy.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CompatibilityUtil;

public class ConfigArticleButton extends ArticleButtonBase 
	implements ArticleObserver {
	
	private Article.Observable _articleObservable;
	private View _view;
	private Button _button;

	public ConfigArticleButton(Context context, ViewGroup parent) {
		super(context, parent);
		
		_view = LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
		_button = (Button)_view.findViewById(R.id.button);
		 _button.setBackgroundResource(R.drawable.settings_icon);
		 
		_button.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		// Unlike a locked update, this disables the button but leaves its background drawable
		// unchanged.
		setEnabled(false);
	}

	@Override
	public void onArticleUpdated(Article article) {
		boolean isLocked = article.isLocked();
		setEnabled(! isLocked);
		
		Context context = getContext();
		
		Drawable drawable = isLocked ? 
				ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton) :
				context.getResources().getDrawable(R.drawable.settings_icon);

		CompatibilityUtil.setBackground(_button, drawable);
	}

	@Override
	public void onClick(View v) {
		// The model is read at click time, so the strategy gets the latest article; setArticle
		// must have been called before any click.
		Article article = _articleObservable.getModel();
		getClickStrategy().onClick(getContext(), article, null);
	}

	@Override
	public void setArticle(Article.Observable articleObservable) {
		// Unregisters from the previous article first, so updates from an old article can no
		// longer change this button.
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		_articleObservable = articleObservable;
		_articleObservable.addObserver(this, true);
	}

	@Override
	public void setPosition(Position position) {
	}

	@Override
	public void setStock(Stock.Observable stockObservable) {
	}
	
	@Override
	protected void setEnabled(boolean enabled) {
		// Both the inner Button and the base class state are updated, so the widget and the base
		// class agree.
		_button.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
