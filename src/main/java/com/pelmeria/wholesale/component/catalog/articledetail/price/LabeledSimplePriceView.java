package com.pelmeria.wholesale.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Interface for a price view together with a label displaying a text.
 */
@ProductId
public interface LabeledSimplePriceView extends LabeledPriceView {
}
