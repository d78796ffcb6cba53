/*
 * Builds one child view per adapter item and lays the children out around the current index,
 * wrapping in both directions so the carousel has no end. A gesture detector turns horizontal
 * flings into showNext or showPrevious and taps into item clicks; paging only changes the index
 * and requests a layout. A data set observer rebuilds all children when the adapter's data
 * changes. A posted runnable advances the index at the auto flip interval until the interval is
 * set to 0 or the view is detached.
 */
package com.pelmeria.android.common.widget.coverflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A carousel that shows the current item in the middle with its neighbours beside it, the spacing
 * apart. Swiping moves to the next or previous item; past the last item it starts again at the
 * first. With an auto flip interval set it moves on by itself.
 */
public class InfiniteCoverFlow extends CoverFlowAdapterView<ListAdapter> {

	private ListAdapter _adapter;
	private int _currentIndex;
	private int _spacing;
	private int _autoFlipInterval;
	private GestureDetector _gestureDetector;
	/**
	 * The runnable reposts itself after each step, so a single post keeps flipping going; once the
	 * interval is 0, the next run ends the chain.
	 */
	private final Runnable _autoFlipRunnable = new Runnable() {
		@Override
		public void run() {
			if (_autoFlipInterval > 0) {
				showNext();
				postDelayed(this, _autoFlipInterval);
			}
		}
	};
	private final DataSetObserver _dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public InfiniteCoverFlow(Context context) {
		this(context, null);
	}

	public InfiniteCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down makes the detector receive the rest of the gesture, which
				// fling and tap detection need.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only mostly horizontal flings page; a leftward fling, with negative x velocity,
				// shows the next item.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX < 0) {
						showNext();
					} else {
						showPrevious();
					}
					return true;
				}
				return false;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return clickChildAt((int) e.getX(), (int) e.getY());
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return _adapter;
	}

	public int getCurrentIndex() {
		return _currentIndex;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (_adapter != null) {
			_adapter.unregisterDataSetObserver(_dataSetObserver);
		}
		_adapter = adapter;
		if (_adapter != null) {
			_adapter.registerDataSetObserver(_dataSetObserver);
		}
		// A new adapter always starts at the first item.
		_currentIndex = 0;
		reset();
	}

	/**
	 * Moves on every interval milliseconds; 0 stops it.
	 */
	public void setAutoFlipInterval(int interval) {
		_autoFlipInterval = interval;
		// Removing any pending run first keeps repeated calls from starting parallel flip chains.
		removeCallbacks(_autoFlipRunnable);
		if (interval > 0) {
			postDelayed(_autoFlipRunnable, interval);
		}
	}

	public void setSpacing(int spacing) {
		_spacing = spacing;
		requestLayout();
	}

	public void showNext() {
		int count = getCount();
		if (count > 0) {
			// Wraps forward: with 5 items, index 4 becomes 0.
			_currentIndex = (_currentIndex + 1) % count;
			requestLayout();
		}
	}

	public void showPrevious() {
		int count = getCount();
		if (count > 0) {
			// Adding count before subtracting keeps the value non-negative: with 5 items, index 0
			// becomes (0 + 5 - 1) % 5 = 4.
			_currentIndex = (_currentIndex + count - 1) % count;
			requestLayout();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(_autoFlipRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		// The width takes the full size of the spec, while the height fits the tallest child plus
		// the vertical padding.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	/**
	 * The current item is centred; the items before and after it follow to the left and right.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		View current = getChildAt(_currentIndex);
		int centerLeft = (r - l - current.getMeasuredWidth()) / 2;
		layoutChild(current, centerLeft);
		int right = centerLeft + current.getMeasuredWidth();
		int left = centerLeft;
		// Each step places one item to the right and one to the left. With an even count, the last
		// step has step * 2 == count, so that item is placed only once, on the right. For example,
		// with 4 items at index 0, items 1 and 2 go right and item 3 goes left.
		for (int step = 1; step <= count / 2; step++) {
			View next = getChildAt((_currentIndex + step) % count);
			layoutChild(next, right + _spacing);
			right += _spacing + next.getMeasuredWidth();
			if (step * 2 != count) {
				View previous = getChildAt((_currentIndex + count - step) % count);
				left -= _spacing + previous.getMeasuredWidth();
				layoutChild(previous, left);
			}
		}
	}

	private boolean clickChildAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// The child index doubles as the adapter position, because reset adds one child
				// per position in order.
				return performItemClick(child, i, _adapter.getItemId(i));
			}
		}
		return false;
	}

	private int getCount() {
		return (_adapter != null) ? _adapter.getCount() : 0;
	}

	private void layoutChild(View child, int left) {
		child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
	}

	private void reset() {
		removeAllViewsInLayout();
		int count = getCount();
		// Keeps the index in range after the data shrinks; an empty adapter resets it to 0.
		if (_currentIndex >= count) {
			_currentIndex = 0;
		}
		for (int i = 0; i < count; i++) {
			// No convert view is passed, so each rebuild gets new views from the adapter.
			View child = _adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}
}
