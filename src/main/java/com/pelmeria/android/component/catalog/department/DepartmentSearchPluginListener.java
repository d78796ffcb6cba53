/*
 * Callback for changes in whether the department search view is shown.
 */
package com.pelmeria.android.component.catalog.department;

public interface DepartmentSearchPluginListener {

	void onSearchViewVisibilityChanged(boolean visible);

}
