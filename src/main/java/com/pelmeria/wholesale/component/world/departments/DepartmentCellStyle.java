package com.pelmeria.wholesale.component.world.departments;

import com.pelmeria.android.style.Dp;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * 
 * Interface that defines the style properties offered by a Department cell It is
 * used within the DepartmentCell.
 * 
 */
@ProductId
public interface DepartmentCellStyle {

	/** returns the color of the text in an int format */
	int getTextColor();

	/** sets the color of the text as an int */
	void setTextColor(int color);

	/** returns the icon's width in dp */
	@Dp
	float getIconWidth();

	/** sets the icon's width in dp */
	void setIconWidth(@Dp float width);

	/** returns the icon's height in dp */
	@Dp
	float getIconHeight();

	/** sets the icon's height in dp */
	void setIconHeight(@Dp float height);

	/** returns the text's size in dp */
	@Dp
	int getTextSize();

	/** sets the text's size in dp */
	void setTextSize(@Dp int textSize);

	/** returns the cell's width in dp */
	@Dp
	float getWidth();

	/** sets the cell's width in dp */
	void setWidth(@Dp float width);

	/** returns the cell's height in dp */
	@Dp
	float getHeight();

	/** sets the cell's height in dp */
	void setHeight(@Dp float height);
}
