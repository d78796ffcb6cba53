/*
 * Computes the basket's value by collecting each position's price observable into a TotalPrice and
 * passing its updates on to BasketValueObservers. Notifications are posted through a Handler, so
 * observers run on the thread that owns the handler's looper, not on the caller's thread. If any
 * position is an unavailable article, or a price becomes unavailable, observers get null, meaning
 * the value is unknown. Observers are held in a WeakHashMap, so registering one does not keep it
 * alive.
 */
package com.pelmeria.android.model.user.basket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.TotalPrice;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.UnavailableArticlePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

@SuppressLint("HandlerLeak")
public class BasketValueCalculator implements PriceObserver {

	private static final boolean LOG_DEBUG = false;
	private static final int MESSAGE_NOTIFY_OBSERVERS = 1;
	
	protected Basket _basket;
	/**
	 * Only the keys matter; the values are always null.
	 */
	protected WeakHashMap<BasketValueObserver, Object> _observers;
	private TotalPrice _totalPrice;
	private List<Position> _positions;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates this calculator.
	 */
	protected Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_NOTIFY_OBSERVERS:
				notifyObservers((PriceValue) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Set by updateValue; while true, TotalPrice updates are ignored, so the null value already
	 * posted stands.
	 */
	private boolean _hasUnavailablePositions;
	
	public BasketValueCalculator(Basket basket) {
		_basket = basket;
		_observers = new WeakHashMap<BasketValueObserver, Object>();
		_totalPrice = new TotalPrice();
		_totalPrice.addObserver(this, false);
	}

	@Override
	public void onPriceUnavailable(int priceId, int state, int error) {
		// the basket value is unknown while a price is unavailable
		postNotifyObservers(null);
	}

	@Override
	public void onPriceUpdated(Price price) {
		// An invisible price is also reported as null.
		if (!_hasUnavailablePositions) {
			postNotifyObservers(price.isVisible() ? price.getValue() : null);
		}
	}

	public void addBasketValueObserver(BasketValueObserver observer, boolean notifyNow) {
		_observers.put(observer, null);
		if (notifyNow) {
			// Unlike later updates, this first callback runs directly on the caller's thread.
			if (_totalPrice.isAvailable()) {
				observer.onBasketValueUpdated(_totalPrice.getValue());
			} else {
				observer.onBasketValueUpdated(null);
			}
		}
	}
	
	public void removeBasketValueObserver(BasketValueObserver observer) {
		_observers.remove(observer);
	}
	
	public void updateValue() {
		
		// Copies the basket's positions, so later changes to the basket do not affect this pass.
		_positions = new ArrayList<Position>();
		
		synchronized (_positions) {
			
			_positions.addAll(_basket.getPositions());
			
			List<Price.Observable> priceObservables = new ArrayList<Price.Observable>();
			_hasUnavailablePositions = false;

			for (Position p : _positions) {
				// The price is loaded before the unavailability check, so the unavailable
				// position's price load is still triggered.
				Price.Observable priceObservable = p.loadPrice();
				// E.g. positions [A, B unavailable, C]: A's observable is collected, B posts null,
				// clears the prices and stops the loop, and C's price is never loaded.
				if (p instanceof UnavailableArticlePosition) {
					
					// if one of the positions is unavailable, the basket value cannot be determined
					postNotifyObservers(null);
					
					// no prices at all
					_totalPrice.setPrices(null);

					// flag
					_hasUnavailablePositions = true;

					break;
				}
				priceObservables.add(priceObservable);
			}

			// New prices are set only when every position is available.
			if (!_hasUnavailablePositions) {
				// sets new prices, if all positions are available
				_totalPrice.setPrices(priceObservables);
			}				
		}
	}
	
// protected -------------------------
	
	protected void notifyObservers(PriceValue priceValue) {
		// Runs on the handler's thread when called from handleMessage; a key collected by the weak
		// map simply drops out of the loop.
		for (BasketValueObserver observer : _observers.keySet()) {
			observer.onBasketValueUpdated(priceValue);
		}
	}

	protected void postNotifyObservers(PriceValue priceValue) {
		// A null obj is a real case: it tells observers the value is unknown.
		Message msg = new Message();
		msg.what = MESSAGE_NOTIFY_OBSERVERS;
		msg.obj = priceValue;
		_handler.sendMessage(msg);
	}	
}
