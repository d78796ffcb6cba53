/*
 * Holds the icon size, text size and text color for a department cell, with device-dependent
 * defaults set in assemble. Cell width is the icon width. Cell height is the icon height plus a
 * fixed title height, and getHeight and setHeight convert between the two.
 */
package com.pelmeria.wholesale.component.world.departments;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product (path = "commerce/wholesale", productId = DepartmentCellStyle.class)
public class DefaultDepartmentCellStyle implements ComponentAssembly, DepartmentCellStyle {

	// Title height added in getHeight and removed in setHeight; it matches the title height used
	// by DefaultAssortmentController.
	private static final int TEXTVIEW_HEIGHT_PHONE = 35;
	private static final int TEXTVIEW_HEIGHT_TABLET = 41;
	
	@Dp
	private float _iconWidth;
	@Dp
	private float _iconHeight;
	private int _textColor;
	@Dp
	private int _textSize;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		
		// The phone value comes first and the tablet value second, so icons are 100 by 100 on
		// phones and 162 by 162 on tablets.
		_iconWidth = StyleUtil.getValueForDevice(100, 162);
		_iconHeight = StyleUtil.getValueForDevice(100, 162);
		_textColor = AppTheme.getDepartmentsContrastColor();
		_textSize = StyleUtil.getValueForDevice(14, 16);
	}
	
	@Override
	public int getTextColor() {
		return _textColor;
	}

	@Override
	public void setTextColor(int color) {
		this._textColor = color;
	}

	@Override
	@Dp
	public float getIconWidth() {
		return _iconWidth;
	}

	@Override
	public void setIconWidth(@Dp float width) {
		this._iconWidth = width;
	}

	@Override
	@Dp
	public float getIconHeight() {
		return _iconHeight;
	}

	@Override
	public void setIconHeight(@Dp float height) {
		this._iconHeight = height;
	}

	@Override
	@Dp
	public int getTextSize() {
		return _textSize;
	}

	@Override
	public void setTextSize(int textSize) {
		this._textSize = textSize;
	}

	@Override
	@Dp
	public float getWidth() {
		// Cell width and icon width are the same field, so setWidth also changes the icon width.
		return _iconWidth;
	}

	@Override
	public void setWidth(@Dp float width) {
		this._iconWidth = width;
	}

	@Override
	@Dp
	public float getHeight() {
		
		float textSize = StyleUtil.getValueForDevice(TEXTVIEW_HEIGHT_PHONE, TEXTVIEW_HEIGHT_TABLET);
		// For example, on a phone a 100 icon gives a cell height of 100 + 35 = 135.
		return _iconHeight + textSize;
	}

	@Override
	public void setHeight(@Dp float height) {
		
		float textSize = StyleUtil.getValueForDevice(TEXTVIEW_HEIGHT_PHONE, TEXTVIEW_HEIGHT_TABLET);
		// The inverse of getHeight: on a phone, a height of 135 stores an icon height of 100. A
		// height below the title height stores a negative icon height.
		_iconHeight = height - textSize;
	}

}
