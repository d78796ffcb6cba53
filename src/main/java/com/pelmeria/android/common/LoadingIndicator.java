package com.pelmeria.android.common;

/**
 * Something that shows that work is going on.
 */
public interface LoadingIndicator {

	void hideLoadingIndicator();

	/**
	 * Called as work starts; hideLoadingIndicator ends what this shows.
	 */
	void showLoadingIndicator();
}
