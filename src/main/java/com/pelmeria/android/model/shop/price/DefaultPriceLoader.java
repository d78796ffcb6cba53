/*
 * Loads one price model by id and keeps its visibility in line with the current user's gross-price
 * visibility. The first load reads that setting, registers for later changes and applies it to the
 * price; each later change that differs from the stored value is pushed to the price again.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.ResourceId;

public class DefaultPriceLoader implements PriceLoader, PriceVisibilityListener
{
	private App _app = App.getInstance();
	private Ident32 _ident;
	private Price.Observable _priceObservable;
	private boolean _priceVisible;
	
	public DefaultPriceLoader(int priceId)
	{
		_ident = new Ident32(priceId);
	}
	
	@Override
	public Price.Observable loadPrice(PriceObserver observer)
	{
		Price.Observable priceObservable = load();
		priceObservable.addObserver(observer, true);
		
		return priceObservable;
	}
	
	@Override
	public Price.Observable loadPrice()
	{
		return load();
	}
	
	@Override
	public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible)
	{
		// Only gross visibility is used; the net flag is ignored.
		boolean priceVisible = grossPriceVisible;
		if (priceVisible != _priceVisible)
		{
			_priceVisible = priceVisible;
			
			updatePrice();
		}
	}
	
	public Price.Observable load()
	{
		// Later calls return the cached observable, so the listener registration and model lookup
		// happen once per loader.
		if (_priceObservable == null)
		{
			User user = _app.getCurrentUser();
			_priceVisible = user.isGrossPriceVisible();
			
			user.addPriceVisibilityListener(this, false);
			
			ResourceModelManager modelManager = _app.getResourceModelManager();
			Price price = (Price)modelManager.getModel(ResourceId.PRICE, _ident);
			
			_priceObservable = price.getObservable();
			
			updatePrice();
		}
		
		return _priceObservable;
	}
	
	
	
	private void updatePrice()
	{
		if (_priceObservable != null)
		{	
			Price price = _priceObservable.getUnsafeModel();
			price.setVisible(_priceVisible);
		}
	}
}
