package com.pelmeria.android.common.popup;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * 
 * PopupWindow action. Shows a popup window anchored to the clicked view.
 * 
 */
public class PopupAction implements View.OnClickListener, PopupWindow.OnDismissListener
{
	public static final boolean	LOG_DEBUG	= false;

	protected App				_app;
	protected ActivityBase		_activity;

	protected View				_anchor;

	protected List<View>		_clickableViews;
	protected MotionEvent		_motionEvent;

	protected PopupWindow		_popup;

	protected View				_view;

	/**
	 * The handler is bound to the looper of the thread that constructs the action.
	 */
	Handler _handler = new Handler();
	
	public PopupAction(App app, ActivityBase activity, List<View> clickableViews)
	{
		_app = app;
		_activity = activity;
		_clickableViews = clickableViews;
	}

	@Override
	public void onClick(View v)
	{
		show(v);
	}

	@Override
	public void onDismiss()
	{
		// Undoes the selected state set on the anchor in show().
		_anchor.setSelected(false);
		// automatically remove touch interceptor when popup dismisses
		_popup.setTouchInterceptor(null);
	}

	/**
	 * return the content view for this popup window. Invoked during popup
	 * handling.
	 * 
	 * @return view
	 */
	public View getContentView()
	{
		return _view;
	}

	/**
	 * Set the content view for the popup window.
	 * 
	 * @param view content view for the popup
	 */
	public void setContentView(View view)
	{
		_view = view;
	}

	protected PopupWindow getPopupWindow()
	{
		if (null == _popup) {
			// Created on first use and then reused for every later show.
			_popup = new FramedPopupWindow(_activity);
		}

		return _popup;
	}

	protected void show(View anchor)
	{
		_anchor = anchor;

		final PopupWindow popup = getPopupWindow();

		View view = getContentView();

		// detach the view from its parent before setting it as the popup's
		// content view
		ViewParent contentParent = view.getParent();
		if (null != contentParent && contentParent instanceof ViewGroup) {
			ViewGroup contentParentGroup = (ViewGroup) contentParent;
			contentParentGroup.removeView(view);
		}

		popup.setContentView(view);

		Resources resources = _activity.getResources();
		int width = (int) resources.getDimension(R.dimen.popupWidth);
		int height = (int) resources.getDimension(R.dimen.popupHeight);
		popup.setWidth(width);
		popup.setHeight(height);
		popup.setOnDismissListener(this);

		popup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean handled = false;

				// the global visible rect of the click view
				Rect clickBounds = new Rect();

				if (null != _clickableViews) {
					for (View cv : _clickableViews) {

						cv.getGlobalVisibleRect(clickBounds);

						// Raw coordinates are screen-based, matching the global visible rect of
						// each clickable view.
						if (clickBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
							popup.dismiss();

							handled = true;

							// Touching another clickable view closes the popup and performs that
							// view's click, while touching the anchor again only closes it.
							if (cv != _anchor) {
								// replicate click event for the clicked view
								cv.performClick();
							}
							break;
						}
					}
				}

				return handled;
			}
		});

		// Marks the anchor as selected while the popup is showing; onDismiss clears it.
		anchor.setSelected(true);
		popup.showAsDropDown(anchor);
	}
}
