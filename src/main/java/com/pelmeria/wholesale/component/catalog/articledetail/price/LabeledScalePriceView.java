/*
 * A labeled price view that is also a factory-assembled component and a UI element. Its extra unit
 * setter also decides whether decimals are shown.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface LabeledScalePriceView extends ComponentAssembly, LabeledPriceView, ComponentUI {

	void setPriceDisplayUnit(Unit unit, boolean showDecimals);

}
