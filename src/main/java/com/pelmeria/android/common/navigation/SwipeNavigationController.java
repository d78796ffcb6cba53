/*
 * A navigation controller that lays its child view controllers' views side by side in a swipeable
 * layout instead of showing only the top one. It reuses the base stack logic and adds three
 * things: the intent-based add overrides scroll to the rightmost screen afterwards, appear and
 * disappear reach every controller on the stack rather than just the top, and each child gets its
 * own TabletSwipeEventHandler. Child view positions in SwipeNavigationView track positions in
 * _controllerStack, which is why removal and insertion here work by index.
 */
package com.pelmeria.android.common.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.SwipeLayout;
import com.pelmeria.android.common.widget.SwipeScrollIndicator;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.TabletSwipeEventHandler;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class SwipeNavigationController extends NavigationController {

	public class SwipeNavigationView extends SwipeLayout implements NavigationView {

		public SwipeNavigationView(Context context) {
			super(context);
		}

		@Override
		public void popToFirstView(boolean animated) {
			// Child 0 stays; with 3 children, views 1 and 2 are removed.
			int childCount = getChildCount();
			if (childCount > 0) {
				removeViews(1, childCount - 1);
			}
		}

		@Override
		public void popToViewAt(int index, boolean animated) {
			int childCount = getChildCount();
			if (index < 0 || index >= childCount) {
				throw new IllegalArgumentException("Invalid index: " + index + " (childCount=" + childCount + ")");
			}
			// With index 1 and 4 children, the 2 views at positions 2 and 3 are removed; index at
			// the last child removes nothing.
			if (index < childCount - 1) {
				removeViews(index + 1, childCount - index - 1);
			}
		}

		@Override
		public void popView(boolean animated) {
			int childCount = getChildCount();
			if (childCount > 0) {
				// TODO: Animate
				removeViewAt(childCount - 1);
			}
		}

		@Override
		public void pushView(View view, int index, boolean animated) {
			int childCount = getChildCount();
			// An index equal to the child count is accepted and means a plain append.
			if (index < 0 || index > childCount) {
				throw new IllegalArgumentException("Invalid index: " + index + " (childCount=" + childCount + ")");
			}

			// With index 2 and 4 children, views 2 and 3 are dropped first, so the appended view
			// lands at position 2, matching the base class placing the first new controller right
			// after its parent.
			if (index < childCount) {
				removeViews(index, childCount - index);
			}
			addView(view);
		}

		@Override
		public void pushView(View view, boolean animated) {
			// TODO: animate
			addView(view);
		}

		@Override
		public void removeView(int index) {
			int childCount = getChildCount();
			// Indexes at or beyond the child count are ignored rather than thrown.
			if (index < childCount) {
				removeViewAt(index);
			}
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
		}
	}

	private static final boolean LOG_DEBUG = false;

	protected boolean _swipeIndicatorEnabled;

	/**
	 * Set in onCreateView to the same instance handed to setNavigationView, so swipe-only calls
	 * such as scrolling can reach it; those calls need onCreateView to have run.
	 */
	protected SwipeNavigationView _navigationView;

	@Override
	public ViewController addViewController(Intent intent) {
		ViewController viewController = super.addViewController(intent);
		// Scrolling follows the super call so the newly pushed view already exists in the layout.
		scrollToRightMostScreen();
		return viewController;
	}

	@Override
	public ViewController addViewController(ViewController parentViewController, Intent intent) {
		ViewController viewController = super.addViewController(parentViewController, intent);
		scrollToRightMostScreen();
		return viewController;
	}

	@Override
	public void addViewControllers(List<Intent> intents) {
		super.addViewControllers(intents);
		scrollToRightMostScreen();
	}

	@Override
	public void addViewControllers(ViewController parentViewController, List<Intent> intents) {
		super.addViewControllers(parentViewController, intents);
		scrollToRightMostScreen();
	}

	@Override
	public void doOnDisappear(ViewControllerTransition transition) {
		// For tablet swipe navigation, disappear all child view controllers
		for (ViewController viewController : _controllerStack) {
			// Every controller on the stack is notified, since several can be on screen at once.
			viewController.onDisappear(transition);
		}
	}

	@Override
	public boolean isMultiViewMode() {
		return true;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		FrameLayout view = (FrameLayout)layoutInflater.inflate(R.layout.swipe_navigation, null);

		_navigationView = new SwipeNavigationView(getContext());
		setNavigationView(_navigationView);
		// Index 0 puts the swipe layout first in the frame, so the indicator inflated from the
		// layout is drawn above it.
		view.addView(_navigationView, 0);

		SwipeScrollIndicator indicator = (SwipeScrollIndicator)view.findViewById(R.id.swipe_scroll_indicator);
		// The flag is read only here, so setSwipeIndicatorEnabled has to be called before the view
		// is created.
		if (_swipeIndicatorEnabled) {
			_navigationView.setOnScrollListener(indicator);
		} else {
			indicator.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);

		// When nested, the title is also shown on the parent controller's toolbar.
		NavigationController parentNavController = getNavigationController();
		if (parentNavController != null) {
			Toolbar toolbar = parentNavController.getNavigationBar();
			toolbar.setTitle(title);
		}

	}

	@Override
	protected void doOnAppear(ViewControllerTransition transition) {
		// For tablet swipe navigation, appear all child view controllers
		for (ViewController viewController : _controllerStack) {
			viewController.onAppear(transition);
		}
	}

	@Override
	protected EventHandler getEventHandler(ViewController viewController) {
		// A new handler per child lets events carry which child view controller raised them.
		TabletSwipeEventHandler eventHandler = new TabletSwipeEventHandler(getContext(), this, viewController, this);
		return eventHandler;
	}

	public int getMaxChildrenPerScreen() {
		return _navigationView.getMaxChildrenPerScreen();
	}

	/** Scrolls the view to the "rightmost" screen. If there is only one screen that requires swiping, this does not result in user-visible scroll */
	public void scrollToRightMostScreen() {
		_navigationView.scrollToRightMostScreen();
	}

	/**
	 * Scrolls a position (level) to the far right in one movement.
	 * 
	 * @param position Navigation level to scroll to
	 */
	public void scrollToScreen(int position) {
		// With 3 children per screen and position 5, p is 3, the screen that holds levels 3 to 5
		// with 5 at the right edge.
		int p = position - _navigationView.getMaxChildrenPerScreen() + 1;
		_navigationView.snapToScreen(p, true);
	}

	public void setOnScrollListener(SwipeLayout.OnScrollListener scrollListener) {
		_navigationView.setOnScrollListener(scrollListener);
	}

	public void setSwipeIndicatorEnabled(boolean enabled) {
		_swipeIndicatorEnabled = enabled;
	}
}
