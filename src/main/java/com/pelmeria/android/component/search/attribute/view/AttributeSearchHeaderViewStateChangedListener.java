package com.pelmeria.android.component.search.attribute.view;

/**
 * Listener on changes to the state of {@link AttributeSearchHeaderViewManager}.
 */
public interface AttributeSearchHeaderViewStateChangedListener {

	/**
	 * Called when the state changes
	 *
	 * @param newState The new state
	 * @see {@link AttributeSearchHeaderViewManager}
	 */
	public void onHeaderViewStateChanged(int newState);

}
