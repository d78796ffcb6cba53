/*
 * Caps the measured size: onMeasure passes both parent specs through fit, which turns a set width
 * or height into an exact spec clipped to the room offered, before the frame layout measures its
 * children.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout that is at most the width and height set, and smaller where its parent gives it
 * less room.
 */
public class FittingFrameLayout extends FrameLayout {

	/**
	 * A negative size, the starting value here, means no cap on that axis, so fit hands the
	 * parent's spec on unchanged.
	 */
	private int _width = -1;
	private int _height = -1;

	public FittingFrameLayout(Context context) {
		super(context);
	}

	public FittingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeight(int height) {
		_height = height;
		requestLayout();
	}

	public void setWidth(int width) {
		_width = width;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(fit(widthMeasureSpec, _width), fit(heightMeasureSpec, _height));
	}

	private static int fit(int measureSpec, int size) {
		if (size < 0) {
			return measureSpec;
		}
		int mode = MeasureSpec.getMode(measureSpec);
		int available = MeasureSpec.getSize(measureSpec);
		// With no limit from the parent the set size is used as is; otherwise the smaller one
		// wins, e.g. size 300 with 200 available gives exactly 200.
		int fitted = (mode == MeasureSpec.UNSPECIFIED) ? size : Math.min(size, available);
		return MeasureSpec.makeMeasureSpec(fitted, MeasureSpec.EXACTLY);
	}
}
