/*
 * Wraps a quote's fixed gross and net price resources as two temporary price models and answers
 * every price query through whichever one is chosen as best. The user's visibility flags are read
 * once here, so later changes to the user leave an existing instance unchanged. With no best
 * price, the value getters return zero and the field and observable getters return null.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.sonepar.de.resources.SoneparDEPrice;

/**
 * The fixed gross and net price of a quote position, made from its price resource and never
 * loaded. The best price follows the user's price visibility when it is made: the net price when
 * it is visible, otherwise the gross price when that is visible, otherwise none.
 */
public class StaticGrossNetPrice extends Price implements GrossNetPrice
{
  public StaticGrossNetPrice(SoneparDEPrice price)
  {
    User user = App.getInstance().getCurrentUser();
    _grossPriceVisible = user.isGrossPriceVisible();
    _netPriceVisible = user.isNetPriceVisible();
    // A missing resource leaves that model null. Each model is visible only when the user may see
    // that kind of price.
    _grossPrice = createPriceModel(price.getGrossPrice(), _grossPriceVisible);
    _netPrice = createPriceModel(price.getNetPrice(), _netPriceVisible);
    // The price as a whole is visible when at least one kind is visible.
    setVisible(_grossPriceVisible || _netPriceVisible);
    // The resource makes this model available at once.
    setResourceInstance(price, false);
  }

  @Override
  public Price getBasePrice()
  {
    return getBestPrice();
  }

  @Override
  public Price getBestPrice()
  {
    Price bestPrice = null;
    // Net wins, so with both kinds visible the net price is used. A visible net price rules out
    // gross even when the quote had no net resource, and that case returns null. Gross is used
    // only when net is not visible.
    if (_netPrice != null && _netPriceVisible)
    {
      bestPrice = _netPrice;
    }
    else if (_grossPrice != null && _grossPriceVisible && !_netPriceVisible)
    {
      bestPrice = _grossPrice;
    }
    return bestPrice;
  }

  @Override
  public PriceFields getFields()
  {
    Price bestPrice = getBestPrice();
    return bestPrice != null ? bestPrice.getFields() : null;
  }

  /**
   * Unlike the other observable getters this is not an override. It returns null when there is no
   * best price.
   */
  public Observable getBestPriceObservable()
  {
    Price bestPrice = getBestPrice();
    return bestPrice != null ? bestPrice.getObservable() : null;
  }

  @Override
  public Price getGrossPrice()
  {
    return _grossPrice;
  }

  @Override
  public Observable getGrossPriceObservable()
  {
    return _grossPrice != null ? _grossPrice.getObservable() : null;
  }

  @Override
  public Price getNetPrice()
  {
    return _netPrice;
  }

  @Override
  public Observable getNetPriceObservable()
  {
    return _netPrice != null ? _netPrice.getObservable() : null;
  }

  /**
   * Zero when there is no best price, as for the other value getters.
   */
  @Override
  public PriceValue getSingleValue(int quantity)
  {
    Price bestPrice = getBestPrice();
    // The quantity goes to the chosen model, so single and total values come from the same price
    // as getValue.
    return bestPrice != null ? bestPrice.getSingleValue(quantity) : DefaultPriceValue.zero();
  }

  @Override
  public PriceValue getTotalValue(int quantity)
  {
    Price bestPrice = getBestPrice();
    return bestPrice != null ? bestPrice.getTotalValue(quantity) : DefaultPriceValue.zero();
  }

  @Override
  public PriceValue getValue()
  {
    Price bestPrice = getBestPrice();
    return bestPrice != null ? bestPrice.getValue() : DefaultPriceValue.zero();
  }

  private Price createPriceModel(Object priceResource, boolean visible)
  {
    Price price = null;
    if (priceResource != null)
    {
      ResourceModelManager rmm = App.getInstance().getResourceModelManager();
      // The same resource as for the loaded gross and net prices.
      price = (Price) rmm.createTempModel(ResourceId.PRICE, priceResource);
      // Visibility is set on each model itself as well as kept in the fields below, and
      // getBestPrice reads the fields.
      price.setVisible(visible);
    }
    return price;
  }

  private final Price _grossPrice;
  private final Price _netPrice;
  private final boolean _grossPriceVisible;
  private final boolean _netPriceVisible;
}
