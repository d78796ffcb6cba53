/*
 * Contract for a factory-assembled price widget: callers set a gross/net price, a display unit and
 * two display flags, then embed the view returned by getRoot.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.view.View;

import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CombinedPriceController extends ComponentAssembly {

	void setPrice(GrossNetPrice price);

	void setPriceDisplayUnit(Unit unit);

	void showBestPriceOnly(boolean showBestPriceOnly);

	void showPriceUnit(boolean showPriceUnit);

	View getRoot();
}
