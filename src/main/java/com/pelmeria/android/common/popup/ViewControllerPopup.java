/*
 * Shows a view controller's view as popup content, closing itself when its anchor moves and
 * passing the controller's events to the parent after dismissing. The constructor makes itself the
 * controller's event handler, creates the view, signals that it appeared, and sets it as content.
 * Sizing comes after setContentView, because the setWidth/setHeight overrides need the container
 * view it builds.
 */
package com.pelmeria.android.common.popup;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

/**
 * encapsulates a view controller in a popup window
 */
public class ViewControllerPopup extends FramedPopupWindow implements EventHandler
{

	private ViewController	_viewController;
	private ViewController	_parentViewController;

	public ViewControllerPopup(ActivityBase activity, ViewController parentViewController, ViewController viewController)
	{
		super(activity);

		_viewController = viewController;
		_parentViewController = parentViewController;
		
		_viewController.setEventHandler(this);

		setCloseOnLayoutChange(true);

		App app = App.getInstance();
		View contentView = _viewController.create(app, activity, activity);
		LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(contentViewLayoutParams);
		_viewController.onAppear(ViewControllerTransition.ADDING);
		
		setContentView(contentView);

		Resources resources = _context.getResources();
		int width = (int) resources.getDimension(R.dimen.popupWidth);
		// -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the
		// content.
		int height = -2;
		setWidth(width);
		setHeight(height);
	}

	@Override
	public boolean handleEvent(Event event)
	{
		// The popup closes first, then the parent's handleEvent result is returned.
		dismiss();
		
		return _parentViewController.handleEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		boolean handled = false;
		// The controller gets the first chance at back; only if it does not consume it does the
		// listener-or-dismiss default run.
		if (null != _viewController) {
			handled = _viewController.onBackPressed();
		}

		if (!handled) {
			super.onBackPressed();
		}
	}
}
