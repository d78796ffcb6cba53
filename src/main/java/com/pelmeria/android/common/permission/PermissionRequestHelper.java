package com.pelmeria.android.common.permission;

import org.apache.commons.lang.IntHashMap;

/**
 *
 * Helper class to handle permission request when user requests information affected
 * by the permission by invoking a method.
 *
 */
public class PermissionRequestHelper
{
	/**
	 * Listeners are keyed by request code, so registering the same code again replaces the earlier
	 * listener.
	 */
	private IntHashMap<PermissionRequestListener>	_permissionRequestListeners = new IntHashMap<PermissionRequestListener>();

	public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		PermissionRequestListener requestListener = _permissionRequestListeners.get(requestCode);
		if (null != requestListener) {
			requestListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// Each listener is notified once; it is dropped after the result arrives, so a later
			// result with the same code returns false.
			_permissionRequestListeners.remove(requestCode);
			return true;
		}

		// False means no listener was registered for this code, leaving the result for other
		// handlers.
		return false;
	}

	public void register(int requestCode, PermissionRequestListener permissionRequestListener)
	{
		_permissionRequestListeners.put(requestCode, permissionRequestListener);
	}
}
