/*
 * Contract for one labeled line of a scale price list, built through the component factory.
 * setScalePriceEntry sets both the price and the quantity limit from one entry; the other setters
 * change one part, or how the label looks.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ScalePriceEntryLineController extends ComponentAssembly {

	ComponentUI getRoot();

	void setLabelColor(@ColorInt int color);

	void setLabelSize(int size);

	void setLimit(int limit);

	void setPrice(@Nullable Price price);

	void setPriceDisplayUnit(Unit unit);

	void setScalePriceEntry(@Nullable ScalePriceEntry entry);
}
