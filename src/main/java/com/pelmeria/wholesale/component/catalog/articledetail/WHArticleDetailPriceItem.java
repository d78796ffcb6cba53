/*
 * Shows an article's price in a detail list row and switches between a scale-price view and a
 * simple-price view as the loaded price changes. The constructor inflates an empty container and
 * registers the row as an observer of both the article and the price it asks the article to load.
 * Article updates record the price display unit. Price updates and failures both call updateView,
 * which checks whether any price visible to the current user is a scale price. Only when that
 * answer differs from the last one does it replace the container's child with a controller of the
 * matching kind. The unit and the unit-visibility flag are kept in fields so that a replacement
 * controller gets the same settings.
 */
package com.pelmeria.wholesale.component.catalog.articledetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.articledetail.price.CombinedPriceController;
import com.pelmeria.wholesale.component.catalog.articledetail.price.CombinedScalePriceController;
import com.pelmeria.wholesale.component.catalog.articledetail.price.CombinedSimplePriceController;

public class WHArticleDetailPriceItem extends ListItem implements PriceObserver, ArticleObserver {
	
	private ViewGroup _viewGroup;
	private Price.Observable _priceObservable;
	private CombinedPriceController _combinedPriceController;
	/**
	 * Boxed so that null can mean no controller has been built yet, which forces updateView to
	 * build one on its first call.
	 */
	private Boolean _hasScalePrice;
	private boolean _showPriceUnit;
	private Unit _unit;
	
	public WHArticleDetailPriceItem(Context context, Article article) {
		super(context);
		
		// Inflated with no parent; the container stays empty until the first price callback builds
		// a controller into it.
		_viewGroup = (ViewGroup) LayoutInflater.from(_context).inflate(
				R.layout.article_detail_item_price, null);
		setView(_viewGroup);

		_showPriceUnit = true;
		
		article.addObserver(this, true);
		_priceObservable = article.loadPrice();
		_priceObservable.addObserver(this, true);		
	}

	@Override
	public void onArticleUnavailable(int requestId, int httpStatus, int finalStatus) {
		// nothing to do
	}

	@Override
	public void onArticleUpdated(Article article) {
		// Only a StandardArticle supplies a price display unit; other article types leave the
		// stored unit unchanged.
		if ((article instanceof StandardArticle)) {
			_unit = null; 
			_unit = ((StandardArticle) article).getPriceDisplayUnit();
			// No controller exists until the first price callback, so the stored unit is applied
			// later when updateView builds one.
			if (_combinedPriceController != null) {
				_combinedPriceController.setPriceDisplayUnit(_unit);
			}
		}
	}

	@Override
	public void onPriceUnavailable(int requestId, int httpStatus, int finalStatus) {
		// A failed load still refreshes the row; a null price model counts as having no scale
		// price, so the simple controller is used.
		updateView();
	}

	@Override
	public void onPriceUpdated(Price price) {
		updateView();		
	}

	/**
	 * Stored as well as forwarded so that a controller created later by updateView receives the
	 * same setting.
	 */
	public void showPriceUnit(boolean showPriceUnit) {
		_showPriceUnit = showPriceUnit;
		if (_combinedPriceController != null) {
			_combinedPriceController.showPriceUnit(_showPriceUnit);
		}
	}

	/**
	 * Determine if one of the visible gross or net prices is a scale price.
	 * 
	 * @param grossNetPrice
	 * @return boolean
	 */
	private boolean hasScalePrice(GrossNetPrice grossNetPrice) {
		if (grossNetPrice == null) {
			return false;
		}
		User user = getApp().getCurrentUser();
		// Gross and net prices are checked only when the current user may see them, so a hidden
		// scale price never switches the layout. For example, a visible gross simple price with a
		// hidden net scale price gives false.
		if (user.isGrossPriceVisible()) {
			Price grossPrice = grossNetPrice.getGrossPrice();
			if (isScalePrice(grossPrice)) {
				return true;
			}
		}
		if (user.isNetPriceVisible()) {
			Price netPrice = grossNetPrice.getNetPrice();
			if (isScalePrice(netPrice)) {
				return true;
			}
		}

		return false;
	}
	
	private boolean isPriceReady(Price price) {
		return price != null && price.isAvailable();
	}

	private boolean isScalePrice(Price price) {
		// A price counts only when it is non-null and available, so a scale price that is still
		// loading does not yet select the scale layout.
		return isPriceReady(price) && price instanceof ScalePrice;
	}
	
	private void updateView() {
		final Context context = getContext();
		GrossNetPrice grossNetPrice = (GrossNetPrice) _priceObservable.getUnsafeModel();
		boolean hasScalePrice = hasScalePrice(grossNetPrice);
		
		// The controller is rebuilt only on the first call or when the scale/simple answer flips.
		// For example, two updates that both contain scale prices keep the same controller and
		// only pass it the new price.
		if (_hasScalePrice == null || hasScalePrice != _hasScalePrice) {
			_hasScalePrice = hasScalePrice;
			// The old controller's view is removed first, so the container never holds both
			// layouts at once.
			_viewGroup.removeAllViews();
			
			if (_hasScalePrice) {
				_combinedPriceController = Factory.instance.create(CombinedScalePriceController.class, context);
			}
			else {
				_combinedPriceController = Factory.instance.create(CombinedSimplePriceController.class, context);
			}
			_combinedPriceController.setPriceDisplayUnit(_unit);
			_combinedPriceController.showPriceUnit(_showPriceUnit);
			_viewGroup.addView(_combinedPriceController.getRoot());
		}
		
		// Runs on every update, so the latest price reaches the controller whether or not it was
		// just replaced.
		_combinedPriceController.setPrice(grossNetPrice);
	}

}
