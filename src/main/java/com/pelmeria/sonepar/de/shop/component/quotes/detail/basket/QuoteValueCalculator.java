/*
 * Keeps a running total for a list of quote positions. setPositions registers the calculator as
 * quantity listener on each position, and every quantity change rebuilds the per-position price
 * observables that are fed to one TotalPrice. When TotalPrice reports a new or unavailable value,
 * the result is posted as a Handler message; the value is null when the price is unavailable or
 * hidden. The handler then passes that value to every registered basket value observer. Observers
 * are held in a WeakHashMap, so the calculator does not keep them alive.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.basket;

import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.component.common.positionedit.OnQuantityChangedListener;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.shop.price.TotalPrice;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit.StaticStandardArticlePosition;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class QuoteValueCalculator implements OnQuantityChangedListener, PriceObserver
{
  public QuoteValueCalculator()
  {
    _totalPrice.addObserver(this, false);
  }

  @Override
  public void onQuantityChanged(int quantity)
  {
    update();
  }

  @Override
  public void onPriceUnavailable(int priceId, int state, int error)
  {
    postNotifyObservers(null);
  }

  @Override
  public void onPriceUpdated(Price price)
  {
    // A hidden total is reported as null, the same as an unavailable one.
    postNotifyObservers(price.isVisible() ? price.getValue() : null);
  }

  public void setPositions(List<QuotePosition> positions)
  {
    // Replaces the tracked positions; quantity listeners are added to each new position.
    _basketPositions.clear();
    for (QuotePosition basketPosition : positions)
    {
      _basketPositions.add(basketPosition);
      basketPosition.addQuantityChangedListener(this);
    }
    update();
  }

  public void addBasketValueObserver(BasketValueObserver observer, boolean initialUpdate)
  {
    _handler.addBasketValueObserver(observer, initialUpdate, _totalPrice);
  }

  protected void postNotifyObservers(PriceValue basketPrice)
  {
    Message msg = new Message();
    msg.what = QuoteValueCalculator.MESSAGE_NOTIFY_OBSERVERS;
    msg.obj = basketPrice;
    _handler.sendMessage(msg);
  }

  private void update()
  {
    List<Price.Observable> priceObservables = new ArrayList<Price.Observable>();
    for (QuotePosition basketPosition : _basketPositions)
    {
      // A fresh wrapper per position reads its current quantity, so the rebuilt list always
      // matches the present quantities.
      StaticStandardArticlePosition position = new StaticStandardArticlePosition(basketPosition);
      QuantityPriceObservable priceObservable = position.getPrice();
      priceObservables.add(priceObservable);
    }
    _totalPrice.setPrices(priceObservables);
  }

  /**
   * The no-argument Handler constructor binds to the Looper of the thread that constructs the
   * calculator, so observers are notified on that thread.
   */
  protected NotifyHandler _handler = new NotifyHandler();

  private List<QuotePosition> _basketPositions = new ArrayList<QuotePosition>();
  private TotalPrice _totalPrice = new TotalPrice();

  private static class NotifyHandler extends Handler
  {
    public NotifyHandler()
    {
    }

    @Override
    public void handleMessage(final Message msg)
    {
      switch (msg.what)
      {
        case QuoteValueCalculator.MESSAGE_NOTIFY_OBSERVERS:
          // A null msg.obj reaches observers as a null total.
          notifyObservers((PriceValue) msg.obj);
          break;
      }
      super.handleMessage(msg);
    }

    private void addBasketValueObserver(BasketValueObserver observer, boolean initialUpdate, final TotalPrice totalPrice)
    {
      // The map works as a weak set: the value is unused, and adding the same observer twice
      // stores it once.
      _observers.put(observer, null);
      if (initialUpdate)
      {
        // The initial update runs immediately on the caller's thread rather than through the
        // message queue.
        if (totalPrice.isAvailable())
        {
          observer.onBasketValueUpdated(totalPrice.getValue());
        }
        else
        {
          observer.onBasketValueUpdated(null);
        }
      }
    }

    private void notifyObservers(final PriceValue basketPrice)
    {
      for (BasketValueObserver observer : _observers.keySet())
      {
        observer.onBasketValueUpdated(basketPrice);
      }
    }

    private WeakHashMap<BasketValueObserver, Object> _observers = new WeakHashMap<BasketValueObserver, Object>();
  }

  /**
   * This is the only message code that the handler acts on.
   */
  private static final int MESSAGE_NOTIFY_OBSERVERS = 1;
}
