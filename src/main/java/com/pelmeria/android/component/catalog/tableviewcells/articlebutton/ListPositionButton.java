/*
 * Drives a list row's quantity button for one article, combining the list position's quantity with
 * what the basket already holds for it. Article, stock, position, role and list updates each store
 * their new value and call updateButton, which recomputes the enabled state, background, quantity
 * text and text colour from the stored fields. The setters swap observer registrations, so the
 * button can be rebound to another row's data. Clicks go to the click strategy supplied by the
 * base class, together with the current article and position.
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

public class ListPositionButton extends ArticleButtonBase implements ArticleButton, View.OnClickListener,
												ArticleObserver,
                                                StockObserver,
                                                RoleObserver,
                                                PositionObserver,
                                                ListObserver {
	
	protected View _view;
	protected View _button;
	protected TextView _quantityView;
	
    protected Article.Observable _articleObservable;
	protected Article _article;
	protected Stock.Observable _stockObservable;
	protected Stock _stock; // ist
	protected Position _position; // soll
	protected boolean _hasReadStockPermission;
	
	/**
	 * Inflates the shared button layout into the container and keeps references to the inner
	 * button and quantity label. It then registers for role changes and basket changes before any
	 * article, stock or position is bound, so updateButton must cope with every field being null
	 * or false.
	 */
	public ListPositionButton(Context context, ViewGroup container) {
		super(context, container);
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		_view = layoutInflater.inflate(R.layout.article_button, container, true);
		
		_button = (Button)_view.findViewById(R.id.button);
		_quantityView = (TextView)_view.findViewById(R.id.quantity);
		
		_button.setOnClickListener(this);

		App app = getApp();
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
	}

	@Override
	public void onArticleUpdated(Article article) {
		_article = article;
		updateButton();
	}

	/**
	 * While no article is known the button is disabled by updateButton, so the strategy normally
	 * receives a non-null article; the position may still be null.
	 */
	@Override
	public void onClick(View v) {
		getClickStrategy().onClick(getContext(), _article, _position);
	}

	@Override
	public void onListUnavailable(byte[] listId, int state, int error) {
	}

	@Override
	public void onListUpdated(PositionList list) {
		updateButton();
	}

	@Override
	public void onPositionUnavailable(Ident positionId, int state, int error) {
	}

	@Override
	public void onPositionUpdated(Position position) {
		_position = position;
		updateButton();
	}

	/**
	 * Redraws only when the read-stock permission actually flips, so role updates that leave the
	 * permission unchanged cost nothing.
	 */
	@Override
	public void onRoleUpdated(Role role) {
		boolean hasReadStockPermission = role.hasPermission(Permission.READ_STOCK);
		if (_hasReadStockPermission != hasReadStockPermission) {
			_hasReadStockPermission = hasReadStockPermission;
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

	/**
	 * The argument must be non-null, because it is registered straight away. The observer is
	 * detached from the old article first, so late updates from the previous row cannot overwrite
	 * the new one.
	 */
	@Override
	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		
		// reset button before adding observer
		reset();
		
		_articleObservable = articleObservable;
		_articleObservable.addObserver(this, true);
	}

	@Override
	public void setPosition(Position position) {
		if (_position != null) {
			_position.removeObserver(this);
		}
		
		_position = position;
		_position.addObserver(this, true);
	}

	@Override
	public void setStock(com.pelmeria.android.model.shop.stock.Stock.Observable stockObservable) {
		if (_stockObservable != null) {
			_stockObservable.removeObserver(this);
		}
		
		_stockObservable = stockObservable;
		_stockObservable.addObserver(this, true);
	}

	@Override
	protected void setEnabled(boolean enabled) {
		_button.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Clears the stored article and the shown quantity. The button's background and enabled state
	 * stay as they are until the next updateButton.
	 */
	public void reset() {
		_article = null;
		_quantityView.setText(null);
	}

	/**
	 * Example: a position quantity of 3 with 2 already in the basket gives a total of 5. The stock
	 * strategy judges that total, and the cart style shows "2". With nothing in the basket, the
	 * plain style shows "3". A locked position gets the locked drawable, with no text and colour
	 * 0.
	 */
	protected void updateButton() {
		Context context = getContext();
		App app = getApp();
		Basket basket = app.getBasket();
		int basketQuantity = 0;

		int totalQuantity = 0;
		int positionQuantity = 0;
		boolean locked = false;
		
		if (_position != null) {
			positionQuantity = _position.getQuantity();
			// The basket quantity is looked up per position, so it counts only what the basket
			// holds for this position's entry.
			basketQuantity = basket.getTotalQuantity(_position);
			totalQuantity  = basketQuantity + positionQuantity;
			locked = _position.isLocked();
		}

        // Without read-stock permission the strategy receives null, so it computes its state with
        // no stock level.
        Stock stock = _hasReadStockPermission ? _stock : null;
		
		boolean isEnabled = _article != null && !locked;
		setEnabled(isEnabled);
		
		int textColor = 0;
		Drawable backgroundDrawable = null;
		String quantityString = null;
		
		// With no article, the background, text and colour all stay null or 0, and the lines below
		// clear the button.
		if (_article != null) {
			StockVisualizationStrategy strategy = getStockVisualizationStrategy();
			int state = strategy.getState(stock, totalQuantity);
			if(locked) {
				backgroundDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);			
			}
			else if(basketQuantity > 0){
				backgroundDrawable = ButtonResourceUtil.getButtonDrawable(context, state, R.style.QuantityCartButton);
				textColor = ButtonResourceUtil.getTextColor(context, state);
				quantityString = String.valueOf(basketQuantity);
			}
			else {
				backgroundDrawable = ButtonResourceUtil.getButtonDrawable(context, state, R.style.QuantityButton);
				textColor = ButtonResourceUtil.getTextColor(context, state);
				quantityString = String.valueOf(positionQuantity);
			} 
		}
		
		CompatibilityUtil.setBackground(_button, backgroundDrawable);
		_quantityView.setText(quantityString);
		_quantityView.setTextColor(textColor);
	}
}
