/*
 * Declares the font sizes and @ColorInt colors a theme supplies. @ProductId marks it as a type the
 * component factory can create, in the same way as the style and UI contracts.
 */
package com.pelmeria.android.style;

import android.support.annotation.ColorInt;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface Theme {

	int getDefaultFontSize();

	int getSmallFontSize();

	int getLargeFontSize();

	@ColorInt
	int getDepartmentsColor();

	@ColorInt
	int getDepartmentsContrastColor();

	@ColorInt
	int getFastAccessColor();

	@ColorInt
	int getFastAccessContrastColor();

	@ColorInt
	int getCarouselColor();

	@ColorInt
	int getTabBarBackgroundColor();

	@ColorInt
	int getTabBarActiveColor();

	@ColorInt
	int getTabBarContrastColor();

}
