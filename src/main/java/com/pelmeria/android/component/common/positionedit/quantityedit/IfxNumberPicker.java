/*
 * Custom view that draws three rows (the value, with its lower neighbour above and its higher
 * neighbour below) and changes the value by touch. A vertical drag sets it to the touch-down value
 * plus the whole rows dragged, and a tap in the top or bottom third steps by one. All changes pass
 * through setValueInternal, which clamps into [min, max], repaints and, for touch changes only,
 * notifies the listener. Rows whose value falls outside the range are left blank.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.utils.common.DisplayUtil;

/**
 * A vertical number picker that shows the selected value between its neighbours. Dragging moves
 * the value by one per row height, a tap above or below the middle row steps down or up. Each row
 * can be drawn by a delegate instead of as plain text.
 */
public class IfxNumberPicker extends View {

	public interface OnValueChangeListener {
		void onValueChange(IfxNumberPicker picker, int oldVal, int newVal);
	}

	public interface DrawingDelegate {
		/**
		 * Draws the row of the given picker value; y is the text baseline.
		 */
		void draw(Canvas canvas, int pickerValue, String primaryText, int left, int right, int y);
	}

	private static final int VISIBLE_ROWS = 3;

	private int _minValue;
	private int _maxValue;
	private int _value;
	private OnValueChangeListener _onValueChangeListener;
	private DrawingDelegate _drawDelegate;
	private Paint _textPaint;
	private float _touchDownY;
	private int _touchDownValue;
	private boolean _dragged;

	public IfxNumberPicker(Context context) {
		this(context, null);
	}

	public IfxNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		_textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_textPaint.setTextAlign(Paint.Align.CENTER);
		_textPaint.setTextSize(DisplayUtil.dipToPixel(context, 20));
		_textPaint.setColor(0xff000000);
	}

	public Paint getTextPaint() {
		return _textPaint;
	}

	public int getValue() {
		return _value;
	}

	public void setDrawDelegate(DrawingDelegate delegate) {
		_drawDelegate = delegate;
		invalidate();
	}

	/**
	 * A minimum above the current maximum raises the maximum with it, keeping min <= max. The
	 * current value is then clamped into the new range without notifying the listener.
	 */
	public void setMinValue(int minValue) {
		_minValue = minValue;
		if (_maxValue < minValue) {
			_maxValue = minValue;
		}
		setValueInternal(_value, false);
	}

	/**
	 * Mirror of setMinValue: a maximum below the current minimum lowers the minimum too.
	 */
	public void setMaxValue(int maxValue) {
		_maxValue = maxValue;
		if (_minValue > maxValue) {
			_minValue = maxValue;
		}
		setValueInternal(_value, false);
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		_onValueChangeListener = listener;
	}

	/**
	 * Values outside the range are clamped; the listener is not told.
	 */
	public void setValue(int value) {
		setValueInternal(value, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each row is a third of the full view height.
		int rowHeight = getHeight() / VISIBLE_ROWS;
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		// ascent is negative, so this is a negative offset from the baseline to the text's
		// vertical centre. Subtracting it lowers the baseline so the text is centred in its row.
		// For example, ascent -15 and descent 5 give -5, so a row centre of 30 gets baseline 35.
		float textOffset = (_textPaint.descent() + _textPaint.ascent()) / 2;

		for (int row = 0; row < VISIBLE_ROWS; row++) {
			// VISIBLE_ROWS / 2 is 1, so row 0 shows value - 1, row 1 the value and row 2 value +
			// 1.
			int pickerValue = _value + row - VISIBLE_ROWS / 2;
			if (pickerValue < _minValue || pickerValue > _maxValue) {
				continue;
			}
			int y = (int) (rowHeight * row + rowHeight / 2 - textOffset);
			String text = String.valueOf(pickerValue);
			if (_drawDelegate != null) {
				_drawDelegate.draw(canvas, pickerValue, text, left, right, y);
			}
			else {
				canvas.drawText(text, (left + right) / 2, y, _textPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Preferred row height is twice the text size and preferred width six times it.
		// resolveSize lets an exact or at-most spec from the parent override these.
		int rowHeight = (int) (_textPaint.getTextSize() * 2);
		int height = resolveSize(rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int width = resolveSize((int) (_textPaint.getTextSize() * 6), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// Kept at least 1 so the drag division cannot divide by zero before the view has a height.
		int rowHeight = Math.max(getHeight() / VISIBLE_ROWS, 1);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			_touchDownY = event.getY();
			_touchDownValue = _value;
			_dragged = false;
			// Stops parents from intercepting the rest of this gesture, so a scrolling container
			// does not take over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;

		case MotionEvent.ACTION_MOVE:
			// Dragging down shows smaller values, as on a wheel
			int rows = (int) ((_touchDownY - event.getY()) / rowHeight);
			// The cast truncates toward zero, and rows are counted from the touch-down point, not
			// from the last move. For example, with value 5 at touch-down, a drag 2.3 rows upward
			// gives 7, and dragging back to the start returns to 5.
			if (rows != 0) {
				_dragged = true;
			}
			setValueInternal(_touchDownValue + rows, true);
			return true;

		case MotionEvent.ACTION_UP:
			// A touch counts as a tap only if no move ever reached a whole row. A tap in the top
			// third lowers the value, one in the bottom third raises it, and one in the middle
			// only clicks.
			if (!_dragged) {
				if (event.getY() < rowHeight) {
					setValueInternal(_value - 1, true);
				}
				else if (event.getY() > 2 * rowHeight) {
					setValueInternal(_value + 1, true);
				}
				performClick();
			}
			return true;

		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * The listener hears only real changes after clamping. setValue and the range setters pass
	 * notify false, so only touch input reaches it.
	 */
	private void setValueInternal(int value, boolean notify) {
		int newValue = Math.max(_minValue, Math.min(value, _maxValue));
		int oldValue = _value;
		_value = newValue;
		if (newValue != oldValue) {
			invalidate();
			if (notify && _onValueChangeListener != null) {
				_onValueChangeListener.onValueChange(this, oldValue, newValue);
			}
		}
	}
}
