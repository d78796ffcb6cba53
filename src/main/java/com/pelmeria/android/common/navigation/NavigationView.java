package com.pelmeria.android.common.navigation;

import android.view.View;

/**
 * View side of the navigation stack. Implementations keep one child view per navigation level, in
 * the same order as the controller stack.
 */
public interface NavigationView {

	/**
	 * Pops and removes the latest view controller from the navigation stack
	 */
	void popView(boolean animated);

	/**
	 * Pops and removes all view controllers above level index
	 * 
	 * Parameter index represents navigation level. 0 = root, 1 = level-1, ...
	 * 
	 * @param index navigation level to pop view controllers to
	 */
	void popToViewAt(int index, boolean animated);

	/** Removes all view controllers except the first one on the navigation stack */
	void popToFirstView(boolean animated);

	/**
	 * Pushes a view on top of the navigation view.
	 * 
	 * @param view View to push
	 * @param animated Animate the transition
	 */
	void pushView(View view, boolean animated);

	/**
	 * Pushes a view at the index specified, replacing the views from that index on.
	 * 
	 * @param view View to push
	 * @param index Position of the view
	 * @param animated Animate the transition
	 */
	void pushView(View view, int index, boolean animated);

	/**
	 * Removes view at index
	 * 
	 * @param index Position of the view to remove
	 */
	void removeView(int index);

}
