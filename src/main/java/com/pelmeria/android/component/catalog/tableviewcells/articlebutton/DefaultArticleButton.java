/*
 * Draws the compact cart button of a catalog row, inflated from article_button. It observes the
 * article and stock observables it is given, plus the basket and the user role, and redraws
 * through updateButton on each change. Stock counts only while the role grants READ_STOCK. The
 * button shows the basket total for the article, and its state is computed for that total plus one
 * quantity step. Clicks pass the article, with no position, to the click strategy.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.component.common.stock.StockVisualizationStrategy;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CompatibilityUtil;

public class DefaultArticleButton extends ArticleButtonBase implements ArticleButton, View.OnClickListener, ArticleObserver, StockObserver, RoleObserver, ListObserver {
	protected Article.Observable _articleObservable;
	protected Article _article;
	protected Stock.Observable _stockObservable;
	protected Stock _stock;
	/**
	 * False until a role update grants READ_STOCK, so at first the strategy sees a null stock.
	 */
	protected boolean _hasReadStockPermission;
	protected View _view;
	protected View _button;
	protected TextView _quantityView;

	public DefaultArticleButton(Context context, ViewGroup parent) {

		super(context, parent);
		LayoutInflater inflater = LayoutInflater.from(context);
		_view = inflater.inflate(R.layout.article_button, parent, true);
		_button = (Button)_view.findViewById(R.id.button);
		_quantityView = (TextView) _view.findViewById(R.id.quantity);

		// The inner button and the parent cell both send their clicks to onClick.
		_button.setOnClickListener(this);
		App app = getApp();
		// Observers are added with true, dropped while the cell is off the window and added again
		// on its return.
		app.getBasket().addObserver(this, true);
		app.getCurrentUser().addRoleObserver(this, true);
		observeWhileAttached(this, _view);
	}

	@Override
	public View getView() {

		return _view;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
	}

	@Override
	public void onArticleUpdated(Article article) {

		_article = article;
		updateButton();
	}

	@Override
	public void onClick(View v) {

		ArticleButtonClickStrategy strategy = getClickStrategy();
		// _article is null before the first article update; position is always null for this
		// button.
		strategy.onClick(getContext(), _article, null);
	}

	@Override
	public void onListUnavailable(byte[] listId, int state, int error) {
	}

	@Override
	public void onListUpdated(PositionList positionList) {

		updateButton(); // if a basket position for this article is added/removed/updated the button should be reset
	}

	/**
	 * Changes of other permissions cause no redraw; only a change of READ_STOCK does.
	 */
	@Override
	public void onRoleUpdated(Role role) {

		boolean hasRead = role.hasPermission(Permission.READ_STOCK);
		if (_hasReadStockPermission != hasRead) {
			_hasReadStockPermission =  hasRead;
			updateButton();
		}
	}

	@Override
	public void onStockUnavailable(int stockId, int state, int error) {
		updateButton();
	}

	@Override
	public void onStockUpdated(Stock stock) {

		_stock = stock;
		updateButton();
	}

	/**
	 * Unsubscribes, clears, then subscribes, so an update delivered during addObserver is not
	 * wiped by the reset; a null observable is not allowed.
	 */
	public void setArticle(Article.Observable observable) {

		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		reset();
		_articleObservable = observable;
		_articleObservable.addObserver(this, true);
	}

	public void setPosition(Position position) {

		// nothing to do
	}


	public void setStock(Stock.Observable observable) {

		if (_stockObservable != null) {
			_stockObservable.removeObserver(this);
		}
		// Clearing here stops the previous article's stock from being drawn until the new
		// observable reports.
		_stock = null;
		_stockObservable = observable;
		_stockObservable.addObserver(this, true);
	}

	@Override
	protected void setEnabled(boolean enabled) {

		_button.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Leaves the background and enabled state for the next updateButton.
	 */
	public void reset() {

		_article = null;
		_quantityView.setText(null);
	}

	/**
	 * With a basket total of 0 and a step of 1, the state is asked for 1 and the plain CartButton
	 * style is used with an empty label. Once the total is 4, the state is asked for 5 and the
	 * label reads 4 on the QuantityCartButton style. A locked article takes the locked style and
	 * color whatever the total.
	 */
	protected void updateButton() {

		final Context context = getContext();
		final App app = getApp();
		final Basket basket = app.getBasket();
		int quantity = 0;
		int requiredStockQuantity = 0;
		if (_article != null) {
			int articleId = _article.getArticleId();
			quantity = basket.getTotalQuantity(articleId);
			requiredStockQuantity = quantity + _article.getQuantityStep();
		}
		final boolean locked = _article != null ? _article.isLocked() : false;
		final Stock stock = _hasReadStockPermission ? _stock : null; // fake null stock object in case the user has no permission to read the stock
		// A null or locked article disables both the inner button and the parent.
		boolean enabled = _article != null && !locked;
		setEnabled(enabled);
		String quantityText = null;
		Drawable buttonDrawable = null;
		int textColor = 0;
		if (_article != null) {
			StockVisualizationStrategy stockStrategy = getStockVisualizationStrategy();
			int state = stockStrategy.getState(stock, requiredStockQuantity);
			if (locked) {
				buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.CartButton);
				textColor = ButtonResourceUtil.getLockedTextColor(context);
			} else if (quantity > 0) {
				buttonDrawable = ButtonResourceUtil.getButtonDrawable(context, state, R.style.QuantityCartButton);
				quantityText = String.valueOf(quantity);
				textColor = ButtonResourceUtil.getTextColor(context, state);
			} else {
				buttonDrawable = ButtonResourceUtil.getButtonDrawable(context, state, R.style.CartButton);
				textColor = ButtonResourceUtil.getTextColor(context, state);
			}
		}
		CompatibilityUtil.setBackground(_button, buttonDrawable);
		_quantityView.setText(quantityText);
		_quantityView.setTextColor(textColor);
	}
}
