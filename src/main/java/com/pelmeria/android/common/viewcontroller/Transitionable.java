package com.pelmeria.android.common.viewcontroller;

/**
 * Something that is told when it comes into view and when it leaves it.
 */
public interface Transitionable {

	/**
	 * ViewControllerBase ignores the transition and tells its lifecycle listeners the same way for
	 * every kind.
	 */
	void onAppear(ViewControllerTransition transition);

	void onDisappear(ViewControllerTransition transition);
}
