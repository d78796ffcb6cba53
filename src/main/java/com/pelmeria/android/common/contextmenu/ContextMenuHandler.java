package com.pelmeria.android.common.contextmenu;

/**
 * Fills a context menu and handles the items chosen in it.
 */
public interface ContextMenuHandler {

	boolean onContextMenuItemClicked(MenuItem item);

	/**
	 * A handler that adds no items leaves the menu empty, and then no dialog is shown.
	 */
	void onCreateContextMenu(ContextMenu menu);
}
