package com.pelmeria.android.common.popup;

import android.widget.PopupWindow;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;

/**
 * Navigation controller shown in a popup window: the back key goes to the navigation stack, and
 * closing the controller dismisses the popup.
 */
public class PopupNavigationController extends DefaultNavigationController
{
	private PopupWindow _popupWindow;

	public PopupNavigationController(PopupWindow popupWindow)
	{
		super(false);
		_popupWindow = popupWindow;
		// Only a FramedPopupWindow reports the back key. Other popup windows leave back outside
		// the navigation stack.
		if (popupWindow instanceof FramedPopupWindow) {
			((FramedPopupWindow) popupWindow).setOnBackPressedListener(new FramedPopupWindow.OnBackPressedListener() {
				@Override
				public boolean onBackPressed()
				{
					return PopupNavigationController.this.onBackPressed();
				}
			});
		}
	}

	@Override
	public boolean handleEvent(Event event)
	{
		// A close event dismisses the whole popup instead of going to the navigation stack. Any
		// other event goes the usual way.
		if (event instanceof CloseEvent) {
			_popupWindow.dismiss();
			return true;
		}
		return super.handleEvent(event);
	}
}
