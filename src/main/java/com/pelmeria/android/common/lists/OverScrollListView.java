package com.pelmeria.android.common.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list view that tells whether it can still scroll, for the pull-down gesture.
 */
public class OverScrollListView extends ListView
{
    public OverScrollListView(Context context)
    {
        super(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Negative direction: can scroll up; positive: can scroll down.
     */
    public boolean canScrollVerticallyCompat(int direction)
    {
        // Forwards to View.canScrollVertically. For example, direction -1 gives false at the very
        // top, where a pull-down may begin.
        return canScrollVertically(direction);
    }
}
