/*
 * Places a label text and a SimplePriceView in one LinearLayout and forwards price and unit
 * straight to that price view. applyStyle copies visibility, width and vertical padding into the
 * layout's own style and gives the label style to the label. There is no unit text here, so the
 * style's unit style is not used. assemble must run before any other method, as each one reaches
 * views it creates.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 ** Widget that displays a <code>Price</code>, prefixed by a label
 **
 **/
@Product(
	path = "commerce/wholesale",
	productId = LabeledSimplePriceView.class
)
public class DefaultLabeledSimplePriceView implements LabeledSimplePriceView, ComponentAssembly {

	// UI:
	// -----------------------------
	private LinearLayoutUI _layoutUI;
	private LinearLayoutStyle _layoutStyle;
	private TextUI _labelUI;
	private SimplePriceView _priceView;

	@Override
	public void setLabel(@Nullable String label) {
		_labelUI.setText(label);
	}

	@Override
	public void setLabel(int labelId) {
		_labelUI.setText(labelId);
	}

	@Override
	public void applyStyle(@NonNull LabeledPriceViewStyle style) {
		_layoutStyle.setVisibility(style.getVisibility());
		_layoutStyle.setWidth(style.getWidth());
		_layoutStyle.setPaddingTop(style.getVerticalPadding());
		// Vertical padding is used for both top and bottom.
		_layoutStyle.setPaddingBottom(style.getVerticalPadding());
		_layoutUI.applyStyle(_layoutStyle);

		_labelUI.applyStyle(style.getLabelStyle());
	}

	@Override
	public void setPrice(Price.Observable price) {
		_priceView.setPrice(price);
	}

	@Override
	public void setPriceDisplayUnit(Unit unit) {
		_priceView.setPriceDisplayUnit(unit);
	}

	@Override
	public View getRoot() {
		return _layoutUI.getRoot();
	}

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		_layoutUI = componentFactory.create(LinearLayoutUI.class);

		_layoutStyle = componentFactory.create(LinearLayoutStyle.class);
		// The layout style is applied here with factory defaults, then rewritten by applyStyle at
		// the end of assemble.
		_layoutUI.applyStyle(_layoutStyle);

		_labelUI = componentFactory.create(TextUI.class);
		_layoutUI.addElement(_labelUI);

		_priceView = componentFactory.create(SimplePriceView.class);
		_layoutUI.addElement(_priceView);

		LabeledPriceViewStyle style = componentFactory.create(LabeledPriceViewStyle.class);
		// Runs last because applyStyle needs both _layoutStyle and _labelUI to exist.
		applyStyle(style);
	}
}
