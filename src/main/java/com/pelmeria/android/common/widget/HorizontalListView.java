/*
 * Turns every adapter row into a child at once. reset rebuilds all children whenever an adapter is
 * set or reports a change, asking for fresh views with no convert view. onMeasure sums their
 * widths, and onLayout shifts them left by _scrollX. A gesture detector feeds drags to
 * scrollContentBy and taps to clickChildAt, and both scroll paths clamp _scrollX between 0 and
 * maxScroll.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An adapter view that lays its rows out side by side, with the divider width between them, and
 * scrolls horizontally; a tap on a row is an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter _adapter;
	private int _dividerWidth;
	/**
	 * Pixels the content is shifted left.
	 */
	private int _scrollX;
	private GestureDetector _gestureDetector;
	/**
	 * Either signal from the adapter drops all rows and builds them again.
	 */
	private DataSetObserver _dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down makes onTouchEvent consume it, so this view keeps
				// getting the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the old position minus the new one, so a drag to the left is
				// positive and brings content further right into view.
				scrollContentBy((int) distanceX);
				return true;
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

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only when the detector takes a move as a scroll does the list take the gesture from its
		// rows; downs and taps still reach them.
		return _gestureDetector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _gestureDetector.onTouchEvent(event);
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
		reset();
	}

	public void setDividerWidth(int dividerWidth) {
		_dividerWidth = dividerWidth;
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight();
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A row as wide as its layout params say, or as its content where they do not say.
			LayoutParams params = child.getLayoutParams();
			int childWidthSpec = (params.width >= 0)
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
			// A divider is counted only between rows: three rows of 50 with divider 10 give 170
			// plus padding.
			width += child.getMeasuredWidth() + ((i > 0) ? _dividerWidth : 0);
			height = Math.max(height, child.getMeasuredHeight());
		}
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Clamped again because the rows or the view's own width may have changed since the last
		// scroll.
		_scrollX = Math.max(0, Math.min(_scrollX, maxScroll()));
		int x = getPaddingLeft() - _scrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + _dividerWidth;
		}
	}

	private boolean clickChildAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return performItemClick(child, i, _adapter.getItemId(i));
			}
		}
		return false;
	}

	private int maxScroll() {
		int contentWidth = getPaddingLeft() + getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth() + ((i > 0) ? _dividerWidth : 0);
		}
		return Math.max(0, contentWidth - getWidth());
	}

	private void reset() {
		removeAllViewsInLayout();
		int count = (_adapter != null) ? _adapter.getCount() : 0;
		for (int i = 0; i < count; i++) {
			View child = _adapter.getView(i, null, this);
			// A row view the adapter hands back still attached elsewhere is detached first, since
			// a view can have only one parent.
			if (child.getParent() instanceof ViewGroup) {
				((ViewGroup) child.getParent()).removeView(child);
			}
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			// addViewInLayout adds without a layout request per row; the single requestLayout
			// below follows once all rows are in.
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	private void scrollContentBy(int dx) {
		int scrollX = Math.max(0, Math.min(_scrollX + dx, maxScroll()));
		if (scrollX != _scrollX) {
			_scrollX = scrollX;
			requestLayout();
		}
	}
}
