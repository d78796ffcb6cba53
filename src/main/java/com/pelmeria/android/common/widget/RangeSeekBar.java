/*
 * Keeps each thumb as a position from 0 to 1 and converts it as needed. toValue maps a position to
 * a value of the absolute minimum's type, and toNormalized maps a value back. toScreen and
 * screenToNormalized map positions to and from x on the padded track. Touch handling picks a thumb
 * on the down and moves it through moveThumb, and every path keeps the min position at or below
 * the max.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum. Values are
 * whole steps of the number type given (Integer, Long or Double).
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> seekBar, T minValue, T maxValue);
	}

	private final T _absoluteMin;
	private final T _absoluteMax;
	/**
	 * The positions start at the two ends of the track.
	 */
	private double _normalizedMin = 0d;
	private double _normalizedMax = 1d;
	private int _activeRangeColor = Color.BLUE;
	private float _lineHeight = 4;
	private boolean _notifyWhileDragging;
	private OnRangeSeekBarChangeListener<T> _listener;
	private Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean _draggingMin;
	private boolean _dragging;

	public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
		super(context);
		_absoluteMin = absoluteMin;
		_absoluteMax = absoluteMax;
		// Three radii fit a thumb's diameter, centered, with half a radius free above and below.
		setMinimumHeight((int) (thumbRadius() * 3));
	}

	public T getSelectedMaxValue() {
		return toValue(_normalizedMax);
	}

	public T getSelectedMinValue() {
		return toValue(_normalizedMin);
	}

	public void setActiveRangeColor(int color) {
		_activeRangeColor = color;
		invalidate();
	}

	public void setLineHeight(float lineHeight) {
		_lineHeight = lineHeight;
		invalidate();
	}

	public void setNotifyWhileDragging(boolean notifyWhileDragging) {
		_notifyWhileDragging = notifyWhileDragging;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		_listener = listener;
	}

	public void setSelectedMaxValue(T value) {
		// Each setter clamps against the other thumb, so moving the range upward needs the max set
		// first, and moving it downward needs the min set first.
		_normalizedMax = Math.max(_normalizedMin, toNormalized(value));
		invalidate();
	}

	public void setSelectedMinValue(T value) {
		_normalizedMin = Math.min(_normalizedMax, toNormalized(value));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float minX = toScreen(_normalizedMin);
		float maxX = toScreen(_normalizedMax);
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(Color.LTGRAY);
		canvas.drawRect(padding(), centerY - _lineHeight / 2, getWidth() - padding(), centerY + _lineHeight / 2, _paint);
		_paint.setColor(_activeRangeColor);
		canvas.drawRect(minX, centerY - _lineHeight / 2, maxX, centerY + _lineHeight / 2, _paint);
		canvas.drawCircle(minX, centerY, thumbRadius(), _paint);
		canvas.drawCircle(maxX, centerY, thumbRadius(), _paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (thumbRadius() * 3);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/**
	 * The thumb nearer to the touch follows it; the values snap to whole steps and are reported on
	 * release, or while dragging when so set.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				_dragging = true;
				// The min thumb is taken when the touch is at least as near to it as to the max.
				// When both thumbs sit on one spot, a touch right of them takes the max, so the
				// range can still widen.
				_draggingMin = Math.abs(x - toScreen(_normalizedMin)) <= Math.abs(x - toScreen(_normalizedMax))
						&& !(_normalizedMin == _normalizedMax && x > toScreen(_normalizedMax));
				getParent().requestDisallowInterceptTouchEvent(true);
				moveThumb(x);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (_dragging) {
					moveThumb(x);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (_dragging) {
					_dragging = false;
					moveThumb(x);
					notifyListener();
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void moveThumb(float x) {
		// Going through toValue and back snaps the thumb to a whole value for Integer and Long.
		// Example: range 0 to 10, touch at 0.37 gives 3.7, rounded to 4, position 0.4.
		double normalized = toNormalized(toValue(screenToNormalized(x)));
		if (_draggingMin) {
			_normalizedMin = Math.min(normalized, _normalizedMax);
		} else {
			_normalizedMax = Math.max(normalized, _normalizedMin);
		}
		invalidate();
		// _dragging is already false on release, so only moves notify here; the release notifies
		// once in onTouchEvent.
		if (_dragging && _notifyWhileDragging) {
			notifyListener();
		}
	}

	private void notifyListener() {
		if (_listener != null) {
			_listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
		}
	}

	private float padding() {
		// The track is inset one and a half thumb radii on each side, so a thumb at either end
		// stays inside the view.
		return thumbRadius() * 1.5f;
	}

	private double screenToNormalized(float x) {
		float width = getWidth() - 2 * padding();
		return (width <= 0) ? 0d : Math.max(0d, Math.min(1d, (x - padding()) / width));
	}

	private float thumbRadius() {
		return 10 * getResources().getDisplayMetrics().density;
	}

	private double toNormalized(T value) {
		double min = _absoluteMin.doubleValue();
		double range = _absoluteMax.doubleValue() - min;
		// Equal absolute minimum and maximum give position 0 rather than a division by zero;
		// values outside the range are clamped.
		return (range == 0) ? 0d : Math.max(0d, Math.min(1d, (value.doubleValue() - min) / range));
	}

	private float toScreen(double normalized) {
		return (float) (padding() + normalized * (getWidth() - 2 * padding()));
	}

	@SuppressWarnings("unchecked")
	private T toValue(double normalized) {
		double value = _absoluteMin.doubleValue() + normalized * (_absoluteMax.doubleValue() - _absoluteMin.doubleValue());
		Number result;
		// The result's type follows the absolute minimum: Integer and Long are rounded to the
		// nearest whole number, and anything else stays a Double.
		if (_absoluteMin instanceof Integer) {
			result = Integer.valueOf((int) Math.round(value));
		} else if (_absoluteMin instanceof Long) {
			result = Long.valueOf(Math.round(value));
		} else {
			result = Double.valueOf(value);
		}
		return (T) result;
	}
}
