package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.User;

/**
 * Helper class for displaying net and gross prices.
 *
 */
public class NetAndGrossPriceViewController {

	/**
	 * Stays null until setPrice is called; both display checks treat null as "hide".
	 */
	private GrossNetPrice _price;

	private LabeledPriceView _netPriceView;

	private LabeledPriceView _grossPriceView;

	private User _user;

	private boolean _showBestPriceOnly = false;
	private LabeledPriceViewStyle _netPriceStyle;
	private LabeledPriceViewStyle _grossPriceStyle;

	public NetAndGrossPriceViewController(LabeledPriceView grossPriceView, LabeledPriceViewStyle grossPriceStyle, LabeledPriceView netPriceView, LabeledPriceViewStyle netPriceStyle) {
		_grossPriceView = grossPriceView;
		_netPriceView = netPriceView;

		// The user is read once here, so later changes to the user's visibility flags are not
		// picked up.
		_user = App.getInstance().getCurrentUser();
		_netPriceStyle = netPriceStyle;
		_grossPriceStyle= grossPriceStyle;

		// Initial visibility comes from user flags only, before any price is known.
		updatePriceVisibility(_netPriceView, _netPriceStyle, _user.isNetPriceVisible());
		updatePriceVisibility(_grossPriceView, _grossPriceStyle, _user.isGrossPriceVisible());
	}

	/**
	 * Set a new gross net price set to the view.
	 * This will reevaluate the display of the net and gross price labels.
	 *
	 * @param price The new gross net price
	 */
	public void setPrice(GrossNetPrice price) {
		_price = price;

		updateWithPrice(price);
	}

	/**
	 * Determine if only the best price should be displayed.
	 *
	 * @param showBestPriceOnly <code>true</code> if the gross price label is hidden while the net price
	 * 							is displayed as the best price
	 */
	public void showBestPriceOnly(boolean showBestPriceOnly) {
		// Re-evaluates with the last price; nothing changes until a price has been set.
		_showBestPriceOnly = showBestPriceOnly;

		updateWithPrice(_price);
	}

	/**
	 * Whether the gross price label should be displayed based on the current {@link GrossNetPrice} and our {@link User} object.
	 */
	private boolean shouldDisplayGrossPrice() {
		boolean result = false;
		// In best-price-only mode the gross label is hidden whenever the net price is being shown
		// as the best price.
		if (shouldDisplayNetPrice() && _showBestPriceOnly) {
			result = false;
		} else if (_user.isGrossPriceVisible() && _price != null){
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Whether the net price label should be displayed based on the current {@link GrossNetPrice} and our {@link User} object.
	 */
	public boolean shouldDisplayNetPrice() {
		boolean result = false;
		if (_user.isNetPriceVisible() && _price != null) {

			Price best = _price.getBestPrice();
			Price net = _price.getNetPrice();

			// Reference comparison: the net label shows only when the best price is the same
			// object as the net price.
			if (best == net) {
				result = true;
			} else {
				result = false;
			}

		} else {
			result = false;
		}

		return result;
	}

	private void updateWithPrice(GrossNetPrice price) {

		// A null price leaves both views as they were.
		if (price != null) {
			// Net is updated first, though the gross check recomputes the net condition itself and
			// does not depend on this order.
			updateNetPrice(price.getNetPriceObservable());
			updateGrossPrice(price.getGrossPriceObservable());
		}
	}

	private void updateGrossPrice(Price.Observable grossPrice) {
		updatePrice(grossPrice, _grossPriceView, _grossPriceStyle, shouldDisplayGrossPrice());
	}

	private void updateNetPrice(Price.Observable netPrice) {
		updatePrice(netPrice, _netPriceView, _netPriceStyle, shouldDisplayNetPrice());
	}

	private void updatePrice(Price.Observable price, LabeledPriceView priceView, LabeledPriceViewStyle style, boolean shouldDisplayPrice) {
		// Visibility is applied before the price is pushed, so a hidden view never shows a stale
		// value first.
		updatePriceVisibility(priceView, style, shouldDisplayPrice);
		priceView.setPrice(price);
	}

	/**
	 * Hidden prices use GONE, so they take no layout space.
	 */
	private void updatePriceVisibility(LabeledPriceView priceView, LabeledPriceViewStyle style, boolean shouldDisplayPrice) {
		int visibilityState = (shouldDisplayPrice) ? View.VISIBLE : View.GONE;

		style.setVisibility(visibilityState);
		priceView.applyStyle(style);
	}
}
