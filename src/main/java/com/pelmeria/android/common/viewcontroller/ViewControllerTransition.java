package com.pelmeria.android.common.viewcontroller;

/**
 * Why a view controller appears or disappears.
 */
public enum ViewControllerTransition {
	/**
	 * ViewControllerBase passes none of these on; only overriding classes can tell them apart.
	 */
	ACTIVITY_START,
	ACTIVITY_STOP,
	ADDING,
	COVERING,
	REMOVING,
	SWITCHING_TAB,
	UNCOVERING
}
