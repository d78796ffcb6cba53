/*
 * Common contract for UI components that show an observable price in a chosen display unit.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.ui.ComponentUI;

public interface PriceView extends ComponentUI {

	void setPrice(Price.Observable price);

	void setPriceDisplayUnit(Unit unit);
}
