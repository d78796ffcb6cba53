/*
 * Adds no methods; it only gives this view its own factory product id.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SimplePriceView extends PriceView {
}
