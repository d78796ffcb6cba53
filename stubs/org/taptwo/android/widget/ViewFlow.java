/*
 * Small replacement for ViewFlow of the ViewFlow widget library (org.taptwo.android.widget, which
 * no registry serves): an adapter view that shows one page at a time, pages through its children
 * by swiping and tells its FlowIndicator the page shown.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Builds every adapter item as a child in reset and lays the children out side by side, one view
 * width each, offset so that the current one fills the view. A horizontal fling moves one page,
 * with a leftward fling going to the next page. Unlike the library's ViewFlow, which keeps only a
 * side buffer of views around the current page and scrolls to a new page with an animation, this
 * stub keeps all pages as children and jumps without animating.
 */
public class ViewFlow extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mCurrentPosition;
    private FlowIndicator mIndicator;
    private final GestureDetector mGestureDetector;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset(mCurrentPosition);
        }

        @Override
        public void onInvalidated() {
            reset(mCurrentPosition);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setSelection(mCurrentPosition + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        return (mCurrentPosition < getChildCount()) ? getChildAt(mCurrentPosition) : null;
    }

    public int getSelectedItemPosition() {
        return mCurrentPosition;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        setAdapter(adapter, 0);
    }

    /**
     * Sets the pages and shows the one at initialPosition (a position out of range shows the
     * first).
     */
    public void setAdapter(ListAdapter adapter, int initialPosition) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        reset(initialPosition);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        mIndicator.setViewFlow(this);
        mIndicator.onSwitched(getSelectedView(), mCurrentPosition);
    }

    /**
     * Shows the page at the position; positions past either end are ignored.
     */
    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= getChildCount() || position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        requestLayout();
        invalidate();
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i - mCurrentPosition) * width;
            child.layout(left, 0, left + width, b - t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    private void reset(int position) {
        removeAllViewsInLayout();
        int count = (mAdapter != null) ? mAdapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        mCurrentPosition = (position >= 0 && position < count) ? position : 0;
        requestLayout();
        invalidate();
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentPosition);
        }
    }
}
