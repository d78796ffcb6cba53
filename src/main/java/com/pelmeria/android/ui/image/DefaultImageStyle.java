/*
 * Default image style holding the max size, scale type, tint and corner radius for a bound image
 * view. assemble sets its defaults on top of the base style: unbounded width and height,
 * FIT_CENTER scaling, no tint and square corners. The setters then overwrite these values one by
 * one.
 */
package com.pelmeria.android.ui.image;

import android.support.annotation.NonNull;
import android.widget.ImageView.ScaleType;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImageStyle.class)
public class DefaultImageStyle extends StyleBase implements ImageStyle {

	private float 			_maxWidth;
	private float 			_maxHeight;
	private ScaleType 		_scaleType;
	private int     		_tint;
	private float   		_cornerRadius;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		super.assemble(componentFactory, assemblyContext);
		// Float.MAX_VALUE acts as "no limit", so the image is bounded only by its layout until a
		// max size is set.
		_maxWidth = Float.MAX_VALUE;
		_maxHeight = Float.MAX_VALUE;
		_scaleType = ScaleType.FIT_CENTER;
		// NO_TINT is 0, which as a color int is also fully transparent, so transparent cannot be
		// told apart from "no tint".
		_tint = ImageStyle.NO_TINT;
		_cornerRadius = 0;
	}

	@Override
	public void setMaxWidth(float maxWidth) {
		_maxWidth = maxWidth;
	}

	@Override
	public void setMaxHeight(float maxHeight) {
		_maxHeight = maxHeight;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		_scaleType = scaleType;
	}

	@Override
	public void setTint(int tint) {
		_tint = tint;
	}

	@Override
	public void setCornerRadius(float radius) {
		_cornerRadius = radius;
	}

	@Override
	public float getMaxWidth() {
		return _maxWidth;
	}

	@Override
	public float getMaxHeight() {
		return _maxHeight;
	}

	@Override
	public ScaleType getScaleType() {
		return _scaleType;
	}

	@Override
	public int getTint() {
		return _tint;
	}

	@Override
	public float getCornerRadius() {
		return _cornerRadius;
	}

}
