/*
 * Turns vertical drags on a list into single pull-up or pull-down events for a PullDownListener.
 * onDown resets a per-gesture flag; onScroll measures total vertical travel since the down event,
 * compares it with dp thresholds converted to pixels in the constructor, and reports at most one
 * pull per touch sequence. A pull-down counts only when the list cannot scroll further up.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.utils.common.DisplayUtil;

public class PullDownGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private final static boolean LOG_DEBUG = false;

    public PullDownGestureListener(Context context, ListView listView, PullDownListener pullDownListener)
    {
        _listView = listView;

        // Pixel thresholds depend on screen density; e.g. on a screen where 10 dp is 20 px and 50
        // dp is 100 px, a pull-up needs over 20 px of travel and a pull-down over 100 px.
        _minScroll = DisplayUtil.dipToPixel(context, MIN_SCROLL_DP);
        _minOverScroll = DisplayUtil.dipToPixel(context, MIN_OVERSCROLL_DP);
        _pullDownListener = pullDownListener;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // Starts each touch sequence with no pull reported yet.
        _consumed = false;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        boolean consumed = false;
        boolean canScroll = false;
        if (_listView instanceof OverScrollListView) {
            // Direction -1 asks whether the list can scroll toward its top; true means it is not
            // at the top. For any other list type this stays false.
            canScroll = ((OverScrollListView) _listView).canScrollVerticallyCompat(-1);
        }
        // e1 is the down event, so this is total travel, positive downwards. Example: down at
        // y=300, now y=420 gives deltaY=120.
        int deltaY = (int) (e2.getY() - e1.getY());

        // Pull-up has no scroll-position check; any upward drag beyond the threshold qualifies.
        boolean pullUpReady = -deltaY > _minScroll;
        boolean pullDownReady = deltaY > _minOverScroll;

        // Only one pull gesture is reported per touch sequence
        if (pullUpReady && !_consumed) {
            consumed = _pullDownListener.onPullUp();
            _consumed = true;
        } else if (pullDownReady && !canScroll && !_consumed) {
            consumed = _pullDownListener.onPullDown();
            _consumed = true;
        }

        return consumed;
    }

    private int _minScroll;
    private int _minOverScroll;
    private ListView _listView;
    private PullDownListener _pullDownListener;
    private boolean _consumed;

    final static float MIN_SCROLL_DP = 10.0F;
    final static float MIN_OVERSCROLL_DP = 50.0F;
}
