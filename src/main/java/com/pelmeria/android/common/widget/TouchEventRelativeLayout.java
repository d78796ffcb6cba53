/*
 * Gives a delegate the first look at every touch event dispatched to this layout. When the
 * delegate returns true, the event stops there and the children never see it; otherwise normal
 * dispatch to the children runs.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A relative layout that lets a delegate watch or consume touch events before its children get
 * them.
 */
public class TouchEventRelativeLayout extends RelativeLayout {

	private DispatchTouchEventDelegate _dispatchTouchEventDelegate;

	public TouchEventRelativeLayout(Context context) {
		super(context);
	}

	public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With no delegate set, the layout dispatches touches like a plain relative layout.
		if (_dispatchTouchEventDelegate != null && _dispatchTouchEventDelegate.dispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setDispatchTouchEventDelegate(DispatchTouchEventDelegate dispatchTouchEventDelegate) {
		_dispatchTouchEventDelegate = dispatchTouchEventDelegate;
	}
}
