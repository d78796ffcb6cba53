/*
 * Draws a full-size light background, then a darker rectangle from the left edge whose width is
 * the progress share of the view's width.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain horizontal bar that fills with the progress set, in percent (0 to 100).
 */
public class ProgressBar extends View {

	private float _progress;
	private Paint _backgroundPaint = new Paint();
	private Paint _progressPaint = new Paint();

	public ProgressBar(Context context) {
		this(context, null);
	}

	public ProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		_backgroundPaint.setColor(Color.LTGRAY);
		_progressPaint.setColor(Color.DKGRAY);
	}

	public float getProgress() {
		return _progress;
	}

	public void setProgress(float progress) {
		// Values outside 0 to 100 are clamped, e.g. 130 becomes 100, and invalidate redraws the
		// bar.
		_progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		canvas.drawRect(0, 0, width, height, _backgroundPaint);
		// With width 200 and progress 25 the filled part ends at x = 50.
		canvas.drawRect(0, 0, width * _progress / 100, height, _progressPaint);
	}
}
