/*
 * Holds the settings of a quantity picker and keeps them current by observing the article and the
 * stock. init registers this config on the article, taken from the dialog args or else from the
 * position, and on the stock when permitted. Each update recomputes the step, maximum, packaging
 * unit or stock and tells every QuantityEditConfigObserver. The minimum equals the step, and
 * colours come from the StockVisualizationStrategy applied to the latest stock, so init must run
 * before getColor.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogArgs;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.component.common.stock.StockVisualizationStrategy;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Quantity range and colouring for a position of an article: steps of the article's sales unit,
 * from one step up to the article's maximum per order, coloured by the stock state of each
 * quantity. Observers are told again once the article or the stock has loaded.
 */
@Product(path = "commerce", productId = QuantityEditConfig.class)
public class DefaultQuantityEditConfig implements QuantityEditConfig, ArticleObserver, StockObserver {

	private Context _context;
	/**
	 * Notified in registration order by notifyObservers.
	 */
	private List<QuantityEditConfigObserver> _observers = new ArrayList<QuantityEditConfigObserver>();
	private StockVisualizationStrategy _stockStrategy;
	/**
	 * Null until onStockUpdated delivers a stock.
	 */
	private Stock _stock;
	private Unit _packagingUnit;
	private boolean _deletable = true;
	/**
	 * Until the article arrives the range is every whole number from 1 up, with no upper limit.
	 */
	private int _step = 1;
	private int _maxValue = Integer.MAX_VALUE;

	@Override
	public void init(Context context, Position position, PositionDialogArgs args) {
		_context = context;
		_stockStrategy = Factory.instance.create(StockVisualizationStrategy.class, context);

		Article.Observable article = args.getArticle();
		// An article from the args takes precedence; only a StandardArticlePosition can supply one
		// from the position.
		if (article == null && position instanceof StandardArticlePosition) {
			article = ((StandardArticlePosition) position).getArticleObservable();
		}
		if (article != null) {
			article.addObserver(this, true);
		}

		// Without READ_STOCK the stock stays unknown, so the colours reveal no availability
		Stock.Observable stock = args.getStock();
		if (stock != null && App.getInstance().getCurrentUser().hasPermission(Permission.READ_STOCK)) {
			stock.addObserver(this, true);
		}
	}

	@Override
	public void addObserver(QuantityEditConfigObserver observer, boolean notify) {
		_observers.add(observer);
		// With notify set, the new observer receives the current state at once.
		if (notify) {
			observer.onQuantityEditConfigUpdated(this);
		}
	}

	@Override
	public void removeObserver(QuantityEditConfigObserver observer) {
		_observers.remove(observer);
	}

	@Override
	public String getText(int quantity) {
		return String.valueOf(quantity);
	}

	@Override
	public int getColor(int quantity) {
		// The strategy maps the stock and quantity to a state, and ButtonResourceUtil turns that
		// state into a text colour.
		int state = _stockStrategy.getState(_stock, quantity);
		return ButtonResourceUtil.getTextColor(_context, state);
	}

	@Override
	public int getMinValue() {
		// The minimum is one step: with a sales unit of 6 the picker offers 6, 12, 18 and so on.
		return _step;
	}

	@Override
	public int getMaxValue() {
		return _maxValue;
	}

	@Override
	public int getStep() {
		return _step;
	}

	@Override
	public boolean isDeletable() {
		return _deletable;
	}

	@Override
	public void setDeletable(boolean deletable) {
		_deletable = deletable;
		notifyObservers();
	}

	@Override
	public Unit getPackagingUnit() {
		return _packagingUnit;
	}

	/**
	 * Only a packaging unit holding more than one sales step is worth showing.
	 */
	@Override
	public boolean isPackagingUnitVisible() {
		// A packaging unit of 24 with a step of 6 is shown; one of 6 with a step of 6 is not.
		return _packagingUnit != null && _packagingUnit.getQuantity() > _step;
	}

	@Override
	public void setStep(int step) {
		// Values below 1 are raised to 1, so a step of 0 becomes 1 and the range never stalls.
		_step = Math.max(step, 1);
		notifyObservers();
	}

	// ArticleObserver

	@Override
	public void onArticleUpdated(Article article) {
		// A missing sales unit leaves the step at 1
		Unit salesUnit = article.getSalesUnit();
		if (salesUnit != null) {
			// A sales unit quantity of 0 or less is raised to a step of 1.
			_step = Math.max(salesUnit.getQuantity(), 1);
		}
		// The maximum never falls below the step: a maximum per order of 0 with a step of 6 gives
		// 6, leaving at least one choice.
		_maxValue = Math.max(article.getMaximumPerOrder(), _step);
		// Only a StandardArticle has a packaging unit; other articles keep the previous value.
		if (article instanceof StandardArticle) {
			_packagingUnit = ((StandardArticle) article).getPackagingUnit();
		}
		notifyObservers();
	}

	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
	}

	// StockObserver

	@Override
	public void onStockUpdated(Stock stock) {
		_stock = stock;
		notifyObservers();
	}

	@Override
	public void onStockUnavailable(int stockId, int state, int error) {
	}

	private void notifyObservers() {
		// Iterating over a copy lets an observer remove itself during its callback without a
		// ConcurrentModificationException.
		for (QuantityEditConfigObserver observer : new ArrayList<QuantityEditConfigObserver>(_observers)) {
			observer.onQuantityEditConfigUpdated(this);
		}
	}
}
