/*
 * Presents a SimplePriceController as a SimplePriceView: assemble creates the controller, and the
 * root and both setters pass straight through to it. assemble must run first, because every other
 * method reads the controller field that it fills.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.SimplePriceController;

@Product(productId = SimplePriceView.class, path = "commerce/wholesale")
public class DefaultSimplePriceView implements SimplePriceView, ComponentAssembly {

	private LinearLayoutStyle _layoutStyle;
	private SimplePriceController _priceController;

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		// The layout style below is horizontal and wraps its content in both directions.
		_priceController = factory.create(SimplePriceController.class);
		_layoutStyle = factory.create(LinearLayoutStyle.class);

		_layoutStyle.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		_layoutStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		_layoutStyle.setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public View getRoot() {
		// Unwraps twice: first the controller's root component, then that component's Android
		// View.
		return _priceController.getRoot().getRoot();
	}

	@Override
	public void setPrice(Price.Observable price) {
		_priceController.setPrice(price);
	}

	@Override
	public void setPriceDisplayUnit(Unit unit) {
		_priceController.setPriceDisplayUnit(unit);
	}
}
