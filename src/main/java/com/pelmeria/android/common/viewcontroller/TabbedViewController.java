/*
 * Builds a vertical layout with a tab indicator above a view pager whose pages are the views of
 * the child controllers from onCreateTabViewControllers. _currentPosition marks the page whose
 * controller receives appear, disappear and back-press calls. The pager's page-selected callback
 * moves it through switchTab, which sends SWITCHING_TAB disappear and appear calls and tracks the
 * new page while this controller is appeared. Configuration changes go to every child, and
 * onDestroy destroys all of them before the base class.
 */
package com.pelmeria.android.common.viewcontroller;

import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the view controllers made by onCreateTabViewControllers as pages with tabs titled by
 * their titles. Only the page shown is told it appears; a page switch is tracked with trackAppView.
 */
public abstract class TabbedViewController extends ViewControllerBase {

	private List<ViewController> _tabViewControllers = new ArrayList<ViewController>();
	/**
	 * Kept in step with _tabViewControllers: the view at an index was created by the controller at
	 * the same index, and the pager adapter reads both lists.
	 */
	private List<View> _tabViews = new ArrayList<View>();
	private TabPageIndicator _tabPageIndicator;
	private ViewPager _viewPager;
	private int _currentPosition;

	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		LinearLayout view = new LinearLayout(getContext());
		view.setOrientation(LinearLayout.VERTICAL);

		_tabPageIndicator = new TabPageIndicator(getContext());
		view.addView(_tabPageIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		_viewPager = new ViewPager(getContext());
		// Without a view id the view hierarchy does not save or restore the pager's state.
		_viewPager.setId(View.generateViewId());
		view.addView(_viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		_viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switchTab(position);
			}
		});

		// setupTabs needs _viewPager to exist, since it sets the adapter on it; the indicator is
		// attached afterwards and takes the tab titles from that adapter's getPageTitle.
		setupTabs();
		_tabPageIndicator.setViewPager(_viewPager);
		return view;
	}

	@Override
	public void onAppear(ViewControllerTransition transition) {
		super.onAppear(transition);
		ViewController current = getCurrentTabViewController();
		if (current != null) {
			current.onAppear(transition);
		}
		// The shown page is tracked on each appearance, in addition to each page switch that
		// happens while appeared.
		trackAppView(_currentPosition);
	}

	@Override
	public boolean onBackPressed() {
		ViewController current = getCurrentTabViewController();
		// Only the shown child may consume the back key; with no children the key is not consumed.
		return (current != null) && current.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (ViewController viewController : _tabViewControllers) {
			viewController.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onDestroy() {
		destroyTabs();
		super.onDestroy();
	}

	@Override
	public void onDisappear(ViewControllerTransition transition) {
		// The child disappears before this controller does, the reverse of onAppear, where it
		// appears after.
		ViewController current = getCurrentTabViewController();
		if (current != null) {
			current.onDisappear(transition);
		}
		super.onDisappear(transition);
	}

	public TabPageIndicator getTabPageIndicator() {
		return _tabPageIndicator;
	}

	public ViewPager getViewPager() {
		return _viewPager;
	}

	/**
	 * (Re)builds the pages from onCreateTabViewControllers; the former pages are destroyed and the
	 * first page is shown.
	 */
	protected void setupTabs() {
		// Both values are read before destroyTabs replaces the lists, so the old child is told it
		// disappears while it is still held.
		boolean appeared = isAppeared();
		ViewController current = getCurrentTabViewController();
		if (appeared && current != null) {
			current.onDisappear(ViewControllerTransition.REMOVING);
		}
		destroyTabs();

		_tabViewControllers = onCreateTabViewControllers();
		for (ViewController viewController : _tabViewControllers) {
			viewController.setEventHandler(this);
			viewController.setNavigationController(getNavigationController());
			_tabViews.add(viewController.create(getApp(), getActivity(), getContext()));
		}
		// Reset before the adapter is set, so after a rebuild the first page is current; if page 2
		// had been shown and the new list has one page, getCurrentTabViewController would
		// otherwise return null.
		_currentPosition = 0;
		_viewPager.setAdapter(new TabPagerAdapter());

		current = getCurrentTabViewController();
		if (appeared && current != null) {
			current.onAppear(ViewControllerTransition.ADDING);
		}
	}

	/**
	 * Called on each rebuild; every returned controller gets this as its event handler and the
	 * navigation controller before it creates its view.
	 */
	protected abstract List<ViewController> onCreateTabViewControllers();

	/**
	 * Tracks the view of the page at the position.
	 */
	protected abstract void trackAppView(int position);

	/**
	 * Each child gets onDestroy, then fresh lists are assigned instead of clearing the old ones.
	 */
	private void destroyTabs() {
		for (ViewController viewController : _tabViewControllers) {
			viewController.onDestroy();
		}
		_tabViewControllers = new ArrayList<ViewController>();
		_tabViews = new ArrayList<View>();
	}

	private ViewController getCurrentTabViewController() {
		// The bounds check gives null when there are no children, since position 0 is then out of
		// range.
		return (_currentPosition < _tabViewControllers.size()) ? _tabViewControllers.get(_currentPosition) : null;
	}

	private void switchTab(int position) {
		// A repeated selection of the shown page is ignored, so that child is not told to
		// disappear and appear again.
		if (position == _currentPosition) {
			return;
		}
		ViewController old = getCurrentTabViewController();
		// The position is updated even while not appeared, so the right child is told to appear on
		// the next onAppear.
		_currentPosition = position;
		if (isAppeared()) {
			if (old != null) {
				old.onDisappear(ViewControllerTransition.SWITCHING_TAB);
			}
			getCurrentTabViewController().onAppear(ViewControllerTransition.SWITCHING_TAB);
			trackAppView(position);
		}
	}

	private class TabPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return _tabViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returns the page's index in the current list, or POSITION_NONE once the view is no
			// longer in it, for example after setupTabs replaced the lists, so the pager drops
			// that page.
			int position = _tabViews.indexOf(object);
			return (position >= 0) ? position : POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from the child controllers, and the tab indicator shows them.
			return _tabViewControllers.get(position).getTitle();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = _tabViews.get(position);
			// The view may still sit in another parent, for example when the pager recreates a
			// page it had removed; it is detached first because a view can have only one parent,
			// and addView would throw otherwise.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
