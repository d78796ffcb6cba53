/*
 * Base class for the cart buttons inside catalog cells. The constructor makes the object the click
 * listener of the parent cell. Subclasses inflate their own layout and route clicks to an
 * ArticleButtonClickStrategy. A StockVisualizationStrategy turns stock into a visual state; unless
 * one is set, the factory creates it on first use. observeWhileAttached ties basket and role
 * observation to whether the view is in the window.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.stock.StockVisualizationStrategy;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.utils.componentfactory.Factory;

public abstract class ArticleButtonBase implements ArticleButton, View.OnClickListener {

	static protected final boolean LOG_DEBUG = false;
	
	protected Context _context;
	protected ArticleButtonClickStrategy _clickStrategy;
	protected StockVisualizationStrategy _stockStrategy;
	protected ViewGroup _parent;

	public ArticleButtonBase(Context context, ViewGroup parent) {

		_context = context;
		_parent = parent;
		// Registering on the parent sends taps anywhere in the cell, not only on the inner button,
		// to the subclass's onClick.
		_parent.setOnClickListener(this);
	}

	/**
	 * Set this before the first click: the subclasses' onClick methods call the strategy without a
	 * null check.
	 */
	public void setClickStrategy(ArticleButtonClickStrategy strategy) {
		
		_clickStrategy = strategy;
	}
	
	public ArticleButtonClickStrategy getClickStrategy() {
		
		return _clickStrategy;
	}

	/**
	 * A strategy set here replaces the factory default, and getStockVisualizationStrategy then
	 * returns it instead of creating one.
	 */
	public void setStockVisualizationStrategy(StockVisualizationStrategy strategy) {
		
		_stockStrategy = strategy;
	}
	
	protected App getApp() {
		
		return App.getInstance();
	}

	/**
	 * Keeps the button among the basket and role observers only while its view is in the window;
	 * on its return the button catches up on the changes missed.
	 */
	protected <B extends ListObserver & RoleObserver> void observeWhileAttached(final B button, View view) {

		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				getApp().getBasket().addObserver(button, true);
				getApp().getCurrentUser().addRoleObserver(button, true);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// In the shown code, only this detach step removes the button from the basket and
				// role observers.
				getApp().getBasket().removeObserver(button);
				getApp().getCurrentUser().removeRoleObserver(button);
			}
		});
	}
	
	protected Context getContext() {

		return _context;
	}
	
	/**
	 * Built once from the factory with this context and then cached, so later calls return the
	 * same instance.
	 */
	protected StockVisualizationStrategy getStockVisualizationStrategy() {
		
		if (_stockStrategy == null) {
			_stockStrategy = Factory.instance.create(StockVisualizationStrategy.class, _context);
		}
		return _stockStrategy;
	}
	
	/**
	 * Disabling the parent also stops the taps that the constructor routed to onClick.
	 */
	protected void setEnabled(boolean enabled) {
		
		_parent.setEnabled(enabled);
	}
	
}
