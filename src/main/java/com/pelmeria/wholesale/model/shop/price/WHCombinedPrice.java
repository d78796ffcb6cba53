/*
 * Merges a gross-price source and a net-price source into one Price. Value, state and visibility
 * queries all go to whichever source getBestPriceObservable picks at the moment of the call. The
 * setters move this object's observer registration from the old source to the new one. Every
 * source update re-dispatches a state change through this price's own CombinedObservable, which is
 * created lazily. When neither source qualifies, values come back as zero, the state checks return
 * false and getError returns its default.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.User;

public class WHCombinedPrice extends Price implements GrossNetPrice, PriceObserver {
	// <editor-fold desc="Class CombinedObservable">
	public static class CombinedObservable extends Observable {
		public CombinedObservable(WHCombinedPrice price) {
			super(price);
		}
	}
	// </editor-fold>

	private static final boolean LOG_DEBUG = false;
	
	/**
	 * Created on the first getObservable call and reused afterwards, so every observer of this
	 * combined price attaches to the same instance.
	 */
	private CombinedObservable _observable;
	private Observable _grossPriceObservable;
	private Observable _netPriceObservable;
	/**
	 * Defaults to true, which lets a visible gross price stand in when the net price is
	 * unavailable. WHPriceLoader sets it from configuration.
	 */
	private boolean _useGrossPriceFallback = true;

	@Override
    public Price getBasePrice() {
	    return getBestPrice();
    }

	@Override
	public Price getBestPrice() {
		Observable bestPriceObservable = getBestPriceObservable();

		return (bestPriceObservable != null) ? bestPriceObservable.getModel() : null;
	}
    
	@Override
	public Observable getBestPriceObservable() {
		User user = App.getInstance().getCurrentUser();
		
		// Net wins if it is set, visible, and either available or fallback is off. Gross comes
		// next if it is set, visible, and either fallback is on or the user hides net prices.
		// Example: with fallback on and a visible but unavailable net, a visible gross is
		// returned. With fallback off, that net is still returned.
		if (_netPriceObservable != null && _netPriceObservable.isVisible() && (_netPriceObservable.getState().isAvailable() || !_useGrossPriceFallback)) {
			return _netPriceObservable;
		} else if (_grossPriceObservable != null && _grossPriceObservable.isVisible() && (_useGrossPriceFallback || !user.isNetPriceVisible())) {
			return _grossPriceObservable;
		}
		
		return null;
	}

	@Override
    public int getError() {
		// error reported when no price can be shown
		int error = 8;

		// The default is replaced by the chosen source's own error whenever a source qualifies.
		Observable observable = getBestPriceObservable();
		if (observable != null) {
			error = observable.getState().getError();
		}
		
	    return error;
    }

	@Override
	public Price getGrossPrice() {
		return (_grossPriceObservable != null) ? _grossPriceObservable.getModel() : null;
	}

	@Override
	public Observable getGrossPriceObservable() {
		return _grossPriceObservable;
	}

	@Override
	public Price getNetPrice() {
		return (_netPriceObservable != null) ? _netPriceObservable.getModel() : null;
	}

	@Override
	public Observable getNetPriceObservable() {
		return _netPriceObservable;
	}

	@Override
	public Observable getObservable() {
		if (_observable == null) {
			_observable = new CombinedObservable(this);
		}
		return _observable;
	}

	@Override
	public PriceValue getTotalValue(int quantity) {
		Price price = getBestPrice();
		PriceValue ret;
		if (price != null) {
			ret = price.getTotalValue(quantity);
		} else {
			// With no qualifying source, this returns zero instead of null; getValue below does
			// the same.
			ret = DefaultPriceValue.zero();
		}
		
		return ret;
	}

	@Override
	public PriceValue getValue() {
		Price price = getBestPrice();
		PriceValue ret;
		if (price != null) {
			ret = price.getValue();
		} else {
			ret = DefaultPriceValue.zero();
		}
		
		return ret;
	}

	@Override
	public boolean isAvailable() {
		Observable observable = getBestPriceObservable();
		
		return observable != null && observable.getState().isAvailable();
	}

    @Override
    public synchronized boolean isLoading() {
    	Observable observable = getBestPriceObservable();
    	
		return observable != null && observable.getState().isLoading();
    }

	@Override
    public boolean isUnavailable() {
		Observable observable = getBestPriceObservable();
		
		return observable != null && observable.getState().isUnavailable();
	}

	@Override
	public synchronized boolean isVisible() {
		Observable observable = getBestPriceObservable();
		
		return observable != null && observable.isVisible();
	}
	
	/**
	 * Both callbacks ignore their arguments and only re-dispatch, because any change in either
	 * source can change which one is best.
	 */
	@Override
    public void onPriceUnavailable(int id, int state, int error) {
		dispatchOnStateChanged();
    }

	@Override
    public void onPriceUpdated(Price price) {
		dispatchOnStateChanged();
    }

	@Override
	public String toString() {
		return "WHCombinedPrice: grossPrice=" + getGrossPrice() + ", netPrice=" + getNetPrice();
	}

	/**
	 * Unregisters from the previous gross source before replacing it, so the old source no longer
	 * triggers dispatches here. Passing null detaches the source, and a state change is dispatched
	 * in either case.
	 */
	public void setGrossPrice(final Observable grossPrice) {
		if (_grossPriceObservable != null) {
			_grossPriceObservable.removeObserver(this);
		}
		
		_grossPriceObservable = grossPrice;
		if (grossPrice != null) {
			_grossPriceObservable.addObserver(this, false);
		}
		
		dispatchOnStateChanged();
	}
	
	public void setNetPrice(final Observable netPrice) {
		if (_netPriceObservable != null) {
			_netPriceObservable.removeObserver(this);
		}
		
		_netPriceObservable = netPrice;
		if (netPrice != null) {
			_netPriceObservable.addObserver(this, false);
		}
		
		dispatchOnStateChanged();
	}
	
	/**
	 * Only stores the flag. It takes effect at the next getBestPriceObservable call and dispatches
	 * nothing by itself.
	 */
	public void setUseGrossPriceFallback(boolean value) {
		_useGrossPriceFallback = value;
	}
}
