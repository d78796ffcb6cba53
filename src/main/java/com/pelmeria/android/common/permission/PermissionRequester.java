package com.pelmeria.android.common.permission;

/**
 * Requests permissions and routes each answer to the listener given for its request code.
 */
public interface PermissionRequester
{
	/**
	 * The request code picks which listener gets the answer.
	 */
	void requestPermissions(String[] permissions, int requestCode, PermissionRequestListener listener);
}
