/*
 * Clips the view to a rounded rectangle the size of the view, then lets the normal image drawing
 * run inside that clip. setCornerRadius stores the radius and asks for a redraw, and onDraw
 * rebuilds the clip path from the current width and height on every draw.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are cut round with the radius set (in pixels).
 */
public class RoundedImageView extends ImageView {

	private float _cornerRadius;
	private Path _clipPath = new Path();
	private RectF _bounds = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCornerRadius(float cornerRadius) {
		_cornerRadius = cornerRadius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A radius of 0 or less skips clipping, so the image keeps square corners.
		if (_cornerRadius > 0) {
			_bounds.set(0, 0, getWidth(), getHeight());
			// The path is reused across draws, so it must be cleared before the new shape is
			// added.
			_clipPath.reset();
			_clipPath.addRoundRect(_bounds, _cornerRadius, _cornerRadius, Path.Direction.CW);
			canvas.clipPath(_clipPath);
		}
		super.onDraw(canvas);
	}
}
