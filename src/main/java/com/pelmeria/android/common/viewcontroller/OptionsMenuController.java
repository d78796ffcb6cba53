package com.pelmeria.android.common.viewcontroller;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Fills and handles the options menu on behalf of a view controller.
 */
public interface OptionsMenuController {

	boolean onOptionsItemSelected(MenuItem item);

	/**
	 * As with the activity's own menu, returning true lets the menu be shown.
	 */
	boolean onPrepareOptionsMenu(Menu menu);
}
