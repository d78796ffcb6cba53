/*
 * Price loader tied to one standard-article position; StandardArticlePosition creates it through
 * the component factory and calls setPosition before any loadPrice.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StandardArticlePositionPriceLoader extends PriceLoader {
	
	public void setPosition( StandardArticlePosition position );

	@Override
	public Price.Observable loadPrice();

	@Override
	public Price.Observable loadPrice(PriceObserver observer);

}
