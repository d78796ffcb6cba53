package com.pelmeria.android.common.permission;

/**
 * Receives the answer to a permission request.
 */
public interface PermissionRequestListener
{
	/**
	 * The arrays run in parallel: grantResults[i] answers permissions[i].
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
