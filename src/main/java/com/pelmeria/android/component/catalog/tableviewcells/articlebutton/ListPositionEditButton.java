/*
 * Drives an editable quantity button for one list position, judging only the position's own
 * quantity and ignoring the basket. Updates from the article, stock, position, role and list each
 * store the new value and trigger updateButton. That method disables the button when there is no
 * article, or when the position is locked or read-only, and picks a background to match. Setters
 * replace observer registrations so the view can be rebound, and clicks are forwarded to the base
 * class's click strategy.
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
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CompatibilityUtil;

public class ListPositionEditButton extends ArticleButtonBase implements ArticleButton, View.OnClickListener,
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
	 * Inflates the same layout as the non-edit button and subscribes to role and basket changes
	 * before any article or position is bound.
	 */
	public ListPositionEditButton(Context context, ViewGroup container) {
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
	 * Runs only while enabled, that is, once an article is known and the position is neither
	 * locked nor read-only; the position may still be null.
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
	 * Compares against the cached flag, so only a real change of READ_STOCK permission triggers a
	 * redraw.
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
	 * The argument must be non-null. The old observer is detached first, so a recycled view
	 * ignores its previous article.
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
	 * Clears the article and the label. Because updateButton writes text only in the editable
	 * branch, this is the only place the label is cleared.
	 */
	public void reset() {
		_article = null;
		_quantityView.setText(null);
	}

	/**
	 * Unlike the non-edit button, no basket quantity is added, so a quantity of 4 is judged by the
	 * stock strategy as 4. The quantity colour is never set here.
	 */
	protected void updateButton() {
		Context context = getContext();

		int quantity = 0;
		int totalQuantity = 0;
        boolean locked = false;
        // Starts as true, so a row with no position is treated as read-only and stays disabled.
        boolean isReadOnly = true;
		
		if (_position != null) {
            quantity = _position.getQuantity();
            totalQuantity  = quantity;
			locked = _position.isLocked();
		}

        Stock stock = _hasReadStockPermission ? _stock : null;
        if (_position != null) {
            isReadOnly = _position.isReadOnly();
        }

		
		boolean isEnabled = _article != null && !locked && !isReadOnly;
		setEnabled(isEnabled);

		Drawable backgroundDrawable = null;
		
		if (_article != null) {
			StockVisualizationStrategy strategy = getStockVisualizationStrategy();
			int state = strategy.getState(stock, totalQuantity);
			// Locked wins over read-only. In both of those branches the label keeps whatever text
			// it held before, and only the editable branch writes the quantity.
			if(locked) {
				backgroundDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityEditButton);			
			}
            else if(isReadOnly) {
                backgroundDrawable = ButtonResourceUtil.getReadOnlyButtonDrawable(context, R.style.QuantityEditButton);
            }
			else{
				backgroundDrawable = ButtonResourceUtil.getButtonDrawable(context, state, R.style.QuantityEditButton);
				_quantityView.setText(String.valueOf(quantity));
			}
		}
		
		CompatibilityUtil.setBackground(_button, backgroundDrawable);
	}
}
