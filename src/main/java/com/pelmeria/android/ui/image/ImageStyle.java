/*
 * Style contract for images, with the max width and height given in dp and the tint given as a
 * color int.
 */
package com.pelmeria.android.ui.image;

import android.support.annotation.ColorInt;
import android.widget.ImageView.ScaleType;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImageStyle extends Style {

	/**
	 * Tint value meaning no tint; it is 0, the same int as a fully transparent color.
	 */
	int NO_TINT = 0;

	void setMaxWidth(@Dp float width);
	void setMaxHeight(@Dp float height);
	void setScaleType(ScaleType scaleType);
	void setTint(@ColorInt int tint);
	void setCornerRadius(float radius);

	@Dp float getMaxWidth();
	@Dp float getMaxHeight();
	ScaleType getScaleType();
	@ColorInt int getTint();
	float getCornerRadius();

}
