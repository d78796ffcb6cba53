/*
 * Draws the cart button of a basket position row, inflated from article_button. Besides the
 * article, stock, role and basket, it observes the Position given to setPosition. updateButton
 * asks the stock strategy for a state from the basket total of that position. It enables the
 * button only for a known article on a position that is neither locked nor read-only, and then
 * shows the position's own quantity. A click passes both the article and the position to the click
 * strategy.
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
import com.pelmeria.android.ifxcore.identifier.Ident;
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
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CompatibilityUtil;

public class BasketPositionButton extends ArticleButtonBase implements ArticleButton, View.OnClickListener, ArticleObserver, StockObserver, RoleObserver, PositionObserver, ListObserver {
	protected Article.Observable _articleObservable;
	protected Article _article;
	protected Stock.Observable _stockObservable;
	protected Stock _stock;
	protected boolean _hasReadStockPermission;
	protected View _view;
	protected View _button;
	protected TextView _quantityView;
	/**
	 * Null until setPosition; while null, updateButton treats the row as read-only.
	 */
	protected Position _position;

	public BasketPositionButton(Context context, ViewGroup parent) {

		super(context, parent);
		LayoutInflater inflater = LayoutInflater.from(context);
		_view = inflater.inflate(R.layout.article_button, parent, true);
		_button = (Button) _view.findViewById(R.id.button);
		_quantityView = (TextView) _view.findViewById(R.id.quantity);

		_button.setOnClickListener(this);
		App app = getApp();
		// Observers are added with true, dropped while the cell is off the window and added again
		// on its return.
		app.getCurrentUser().addRoleObserver(this, true);
		app.getBasket().addObserver(this, true);
		observeWhileAttached(this, _view);
	}

	@Override
	public View getView() {

		return _view;
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		// Redraws with the last article received, since _article is not cleared.
		updateButton();
	}

	@Override
	public void onArticleUpdated(Article article) {

		_article = article;
		updateButton();
	}

	@Override
	public void onClick(View v) {

		ArticleButtonClickStrategy strategy = getClickStrategy();
		// Both the article and the position go to the strategy, either of which may still be null
		// before their first update.
		strategy.onClick(getContext(), _article, _position);
	}

	@Override
	public void onListUnavailable(byte[] listId, int state, int error) {
	}

	@Override
	public void onListUpdated(PositionList positionList) {

		updateButton(); // if a basket position for this article is added/removed/updated the button should be reset
	}

	@Override
	public void onPositionUnavailable(Ident positionId, int state, int error) {
	}

	@Override
	public void onPositionUpdated(Position position) {

		// Reads the stored _position, not the passed argument.
		updateButton();
	}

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
	}

	@Override
	public void onStockUpdated(Stock stock) {

		_stock = stock;
		updateButton();
	}

	public void setArticle(Article.Observable observable) {

		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		reset();
		_articleObservable = observable;
		_articleObservable.addObserver(this, true);
	}

	/**
	 * Swaps the observed position and must not get null; unlike setArticle, it does not reset the
	 * label.
	 */
	public void setPosition(Position oldPosition) {

		if (_position != null) {
			_position.removeObserver(this);
		}
		_position = oldPosition;
		_position.addObserver(this, true);
	}


	public void setStock(Stock.Observable observable) {

		if (_stockObservable != null) {
			_stockObservable.removeObserver(this);
		}
		_stockObservable = observable;
		_stockObservable.addObserver(this, true);
	}

	@Override
	protected void setEnabled(boolean enabled) {

		_button.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public void reset() {

		_article = null;
		_quantityView.setText(null);
	}

	/**
	 * The state comes from the basket total for the position, but the label shows the position's
	 * own quantity. A locked or read-only position gets its own style, and in those branches the
	 * label text is left as it was with color 0. With no position or no article, the background is
	 * null.
	 */
	protected void updateButton() {

		final Context context = getContext();
		final App app = getApp();
		final Basket basket = app.getBasket();
		int quantity = 0;
		int rgb = 0;
		boolean locked = false;
		if (_position != null) {
			quantity = basket.getTotalQuantity(_position);
			locked =_position.isLocked();
		}
		final Stock stock = _hasReadStockPermission ? _stock : null; // fake null stock object in case the user has no permission to read the stock
		// Without a position the row counts as read-only, so enabled is false.
		boolean readOnly = _position != null ? _position.isReadOnly() : true;
		boolean enabled = _article != null && !locked && !readOnly;
		setEnabled(enabled);
		Drawable buttonDrawable = null;
		if (_position != null &&  _article != null) {
			StockVisualizationStrategy stockStrategy = getStockVisualizationStrategy();
			// Unlike the other article buttons, no quantity step is added before asking for the
			// state.
			int state = stockStrategy.getState(stock, quantity);
			if (locked) {
				buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);
			} else if (readOnly) {
				buttonDrawable = ButtonResourceUtil.getReadOnlyButtonDrawable(context, R.style.QuantityCartButton);
			} else {
				quantity = _position.getQuantity();
				_quantityView.setText(String.valueOf(quantity));
				rgb = ButtonResourceUtil.getTextColor(context, state);
				buttonDrawable = ButtonResourceUtil.getButtonDrawable(context, state, R.style.QuantityCartButton);
			}
		}
		CompatibilityUtil.setBackground(_button, buttonDrawable);
		_quantityView.setTextColor(rgb);
	}
}
