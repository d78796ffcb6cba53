/*
 * Frame layout that, once given a FramedPopupWindow, takes every back key event itself and calls
 * the window's onBackPressed on key release; other keys, and all keys before a window is set, go
 * the usual way.
 */
package com.pelmeria.android.common.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Root layout of a FramedPopupWindow: it hands the back key to the popup window.
 */
public class PopupLayout extends FrameLayout
{
	private FramedPopupWindow _popupWindow;

	public PopupLayout(Context context)
	{
		super(context);
	}

	public PopupLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (_popupWindow != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				_popupWindow.onBackPressed();
			}
			// The key down is consumed as well, so the back key is not acted on elsewhere while
			// only the release calls onBackPressed, once.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void setPopupWindow(FramedPopupWindow popupWindow)
	{
		_popupWindow = popupWindow;
	}
}
