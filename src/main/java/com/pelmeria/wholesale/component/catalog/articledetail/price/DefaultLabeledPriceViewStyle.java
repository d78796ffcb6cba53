/*
 * Mutable style holder for a labeled price row: width, vertical padding, visibility, and two text
 * styles, one for the label and one for the unit text. assemble fills the defaults (visible,
 * WRAP_CONTENT width, no padding) and builds both text styles, so their getters return null until
 * it has run. Setters called after assemble override those defaults.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.price.PickerHeaderPriceController;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
	path = "commerce/wholesale",
	productId = LabeledPriceViewStyle.class
)
public class DefaultLabeledPriceViewStyle implements LabeledPriceViewStyle, ComponentAssembly {

	// Privates:
	// -----------------------------
	private @Dp float _width;
	/**
	 * Views in this package apply this value to both top and bottom padding.
	 */
	private @Dp float _verticalPadding;
	private int _visibility;
	private TextStyle _labelStyle;
	private TextStyle _unitStyle;

	@Override
	public void setWidth(@Dp float width) {
		_width = width;
	}

	@Override
	public @Dp float getWidth() {
		return _width;
	}

	@Override
	public void setVerticalPadding(@Dp float padding) {
		_verticalPadding = padding;
	}

	@Override
	public @Dp float getVerticalPadding() {
		return _verticalPadding;
	}

	@Override
	public void setVisibility(int visibility) {
		_visibility = visibility;
	}

	@Override
	public int getVisibility() {
		return _visibility;
	}

	@Override
	public TextStyle getLabelStyle() {
		return _labelStyle;
	}

	@Override
	public TextStyle getUnitStyle() {
		return _unitStyle;
	}

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		// Bold text for label and unit is chosen only when this style is not assembled under a
		// PickerHeaderPriceController.
		boolean sizeRelevantForCombinedPriceController = !assemblyContext.isChildOf(PickerHeaderPriceController.class);

		createLabelStyle(componentFactory, sizeRelevantForCombinedPriceController);
		createUnitStyle(componentFactory, sizeRelevantForCombinedPriceController);

		_visibility = View.VISIBLE;
		_width = LinearLayout.LayoutParams.WRAP_CONTENT;
		_verticalPadding = 0f;
	}

	// Private:
	// -----------------------------
	private void createLabelStyle(@NonNull ComponentFactory componentFactory, boolean sizeRelevantForCombinedPriceController) {
		_labelStyle = componentFactory.create(TextStyle.class);
		// Zero width with weight 1 lets the label take all the horizontal space the unit text
		// leaves free in a horizontal row, pushing the unit to the end.
		_labelStyle.setWidth(0);
		_labelStyle.setWeight(1f);
		_labelStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		if (sizeRelevantForCombinedPriceController) {
			_labelStyle.setTextStyle(Typeface.BOLD);
		}
	}

	private void createUnitStyle(@NonNull ComponentFactory componentFactory, boolean sizeRelevantForCombinedPriceController) {
		_unitStyle = componentFactory.create(TextStyle.class);
		// The unit text keeps its natural size, so the label's weight decides the split.
		_unitStyle.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		_unitStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		if (sizeRelevantForCombinedPriceController) {
			_unitStyle.setTextStyle(Typeface.BOLD);
		}
	}
}
