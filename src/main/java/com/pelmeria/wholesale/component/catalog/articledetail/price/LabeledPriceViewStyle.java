/*
 * Groups the styling of a labeled price view: text styles for the label and the unit, width and
 * vertical padding in dp, and a visibility value.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LabeledPriceViewStyle {

	TextStyle getLabelStyle();

	TextStyle getUnitStyle();

	@Dp
	float getVerticalPadding();

	/**
	 * Holds an Android View visibility constant, such as VISIBLE or GONE.
	 */
	int getVisibility();

	@Dp
	float getWidth();

	void setVerticalPadding(@Dp float verticalPadding);

	void setVisibility(int visibility);

	void setWidth(@Dp float width);
}
