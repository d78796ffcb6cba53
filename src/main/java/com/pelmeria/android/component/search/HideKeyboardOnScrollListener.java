package com.pelmeria.android.component.search;

import android.content.Context;
import android.widget.AbsListView;

import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Hides the soft keyboard as soon as the user starts scrolling a list, so that the results under
 * the keyboard become visible.
 */
public class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {

    private Context _context;

    public HideKeyboardOnScrollListener(Context context) {
        _context = context;
    }

    /**
     * Scroll positions are not needed; only the change of scroll state matters.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a drag by the finger hides the keyboard; the fling and idle states leave it alone.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            SoftKeyboardUtil.hideKeyboard(_context, view);
        }
    }
}
