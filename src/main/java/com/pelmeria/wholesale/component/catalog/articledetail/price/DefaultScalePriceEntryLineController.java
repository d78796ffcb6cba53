/*
 * Builds one horizontal row of a scale price table, with a quantity label on the left and a price
 * view after it. assemble must run before any setter, because every setter uses the views and the
 * label style that it creates. The label style is kept in a field and applied again after each
 * change, so colour and size changes add up on the same style object. setScalePriceEntry passes
 * the entry's price and limit through to setPrice and setLimit.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;

@Product(productId = ScalePriceEntryLineController.class, path = "commerce/wholesale")
public class DefaultScalePriceEntryLineController implements ScalePriceEntryLineController {

	@Inject
	private Context _context;

	private LinearLayoutUI _layoutUI;
	private TextUI _labelUI;
	private SimplePriceView _priceView;
	private TextStyle _labelUIStyle;

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_layoutUI = factory.create(LinearLayoutUI.class);
		_labelUI = factory.create(TextUI.class);
		_priceView = factory.create(SimplePriceView.class);

		LinearLayoutStyle layoutStyle = factory.create(LinearLayoutStyle.class);
		_labelUIStyle = factory.create(TextStyle.class);

		layoutStyle.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		layoutStyle.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutStyle.setOrientation(LinearLayout.HORIZONTAL);

		// A width of 0 with weight 1 makes the label take whatever horizontal space the price view
		// leaves free.
		_labelUIStyle.setWidth(0);
		_labelUIStyle.setWeight(1);
		_labelUIStyle.setTextColor(_context.getResources().getColor(R.color.text_secondary_default));

		_labelUI.applyStyle(_labelUIStyle);

		_layoutUI.addElement(_labelUI);
		_layoutUI.addElement(_priceView);

		_layoutUI.applyStyle(layoutStyle);
	}

	@Override
	public ComponentUI getRoot() {
		return _layoutUI;
	}

	@Override
	public void setLabelColor(@ColorInt int color) {
		// This changes the kept style instead of building a new one, so an earlier setLabelSize
		// stays in effect.
		_labelUIStyle.setTextColor(color);
		_labelUI.applyStyle(_labelUIStyle);
	}

	@Override
	public void setLabelSize(int size) {
		_labelUIStyle.setTextSize(size);
		_labelUI.applyStyle(_labelUIStyle);
	}

	@Override
	public void setLimit(int limit) {
		// The limit is passed as the format argument of the scale_price_from_quantity string
		// resource, so the label text is localized.
		String labelTitle = _context.getString(R.string.scale_price_from_quantity, limit);
		_labelUI.setText(labelTitle);
	}

	@Override
	public void setPrice(@Nullable Price price) {
		// A null price leaves the price already shown in place instead of clearing it.
		if (price != null) {
			_priceView.setPrice(price.getObservable());
		}
	}

	@Override
	public void setPriceDisplayUnit(Unit unit) {
		_priceView.setPriceDisplayUnit(unit);
	}

	@Override
	public void setScalePriceEntry(@Nullable ScalePriceEntry entry) {
		// A null entry changes nothing; otherwise the price is set first, then the quantity label.
		if (entry != null) {
			setPrice(entry.getPrice());
			setLimit(entry.getLimit());
		}
	}
}
