/*
 * Wires pull gestures on a list to a listener by feeding the parent layout's touch events into a
 * GestureDetector driven by PullDownGestureListener. The list must be an OverScrollListView, since
 * the gesture listener needs its scroll check; otherwise an IllegalArgumentException is thrown.
 * The connectPullDownView variants wrap a view in a SimplePullDownListener that fades it in on
 * pull-down and out on pull-up, optionally consulting a caller listener first.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.android.common.widget.DispatchTouchEventDelegate;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;

public class PullDownUtil
{
    public static void connectPullDownListener(Context context, TouchEventRelativeLayout parent, ListView listView, final PullDownListener pullDownListener)
    {
        if (listView instanceof OverScrollListView) {
            final GestureDetector gestureDetector = new GestureDetector(context, new PullDownGestureListener(context, listView, pullDownListener));
            // Intercepts at the parent, so the detector sees touches before the list handles them.
            parent.setDispatchTouchEventDelegate(new DispatchTouchEventDelegate()
            {
                @Override
                public boolean dispatchTouchEvent(MotionEvent motionEvent)
                {
                    gestureDetector.onTouchEvent(motionEvent);
                    // Always false whatever the detector did, so the delegate itself never reports
                    // the event as handled.
                    return false;
                }
            });
        } else {
            throw new IllegalArgumentException("listView must implement OverScrollListView");
        }
    }

    public static void connectPullDownView(Context context, TouchEventRelativeLayout parent, ListView listView, View pullDownView)
    {
        // Its constructor hides pullDownView immediately, before the list type is checked.
        SimplePullDownListener pullDownListener = new SimplePullDownListener(context, pullDownView);
        connectPullDownListener(context, parent, listView, pullDownListener);

    }

    public static void connectPullDownView(Context context, TouchEventRelativeLayout parent, ListView listView, View pullDownView, PullDownListener pullDownListener)
    {
        SimplePullDownListener simplePullDownListener = new SimplePullDownListener(context, pullDownView);
        // The caller's listener is asked first and can refuse a show or hide by returning false.
        simplePullDownListener.setListener(pullDownListener);
        connectPullDownListener(context, parent, listView, simplePullDownListener);
    }
}
