/*
 * Opens the barcode scanner in three steps. It asks a ScanHelper made for the activity whether the
 * device can scan, then checks the camera permission. Only then does it start the scanner, either
 * at once or from the permission result callback if the user grants it.
 */
package com.pelmeria.android.component.scanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.component.search.ScannerStatus;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Opens the app's barcode scanner, asking for the camera permission first.
 */
public class ScannerUtil
{
	/**
	 * Request code sent with the camera permission request, together with the listener that
	 * receives its result.
	 */
	private static final int CAMERA_PERMISSION_REQUEST = 103;

	/**
	 * Starts the scanner when the device can scan and the user allows the camera; otherwise
	 * nothing is started.
	 */
	public static void openScanner(final ActivityBase activity, final NavigationController navController,
		final TrackContext trackContext)
	{
		final ScanHelper scanHelper = Factory.instance.create(ScanHelper.class, activity);
		ScannerStatus status = scanHelper.getScannerStatus(activity);
		// Only CAMERA_UNAVAILABLE falls through to the toast; the scanner also runs without
		// autofocus.
		if (status != ScannerStatus.OK && status != ScannerStatus.AUTOFOCUS_UNAVAILABLE) {
			Toast.makeText(activity, R.string.dialog_message_action_not_possible, Toast.LENGTH_SHORT).show();
		} else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
			== PackageManager.PERMISSION_GRANTED) {
			scanHelper.startScanner(activity, navController, trackContext);
		} else {
			activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, CAMERA_PERMISSION_REQUEST,
				new PermissionRequestListener() {
					// Only the first result is read, since only one permission is asked for; an
					// empty array, as when the request is interrupted, starts nothing.
					@Override
					public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
					{
						// A denied request leaves the scanner closed.
						if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							scanHelper.startScanner(activity, navController, trackContext);
						}
					}
				});
		}
	}
}
