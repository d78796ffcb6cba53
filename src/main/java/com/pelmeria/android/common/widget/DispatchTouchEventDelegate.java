package com.pelmeria.android.common.widget;

import android.view.MotionEvent;

/**
 * Sees the touch events of a TouchEventRelativeLayout before its children; returning true consumes
 * the event.
 */
public interface DispatchTouchEventDelegate {

	boolean dispatchTouchEvent(MotionEvent motionEvent);
}
