/*
 * Checks whether the device can run the camera scanner and starts ZXingActivity with the accepted
 * barcode formats and a tracking context. On a tablet whose context is an ActivityStarter, the
 * scanner is started for a result, and the returned article id, department id or event is turned
 * into a navigation event. In every other case the activity is started plainly and its result is
 * not read here.
 */
package com.pelmeria.scanner.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;
import com.pelmeria.android.App;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.search.DefaultScanHelper;
import com.pelmeria.android.component.search.ScannerStatus;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

public class ZXingScanHelper
extends DefaultScanHelper {
	// ================================================================================
	// Constants
	// ================================================================================

	private static final boolean LOG_DEBUG = false;

	// ================================================================================
	// Public Methods
	// ================================================================================

	@Override
	public ScannerStatus getScannerStatus(Context context) {
		// CAMERA_UNAVAILABLE is returned only when the device has no camera; a device with a
		// camera gets OK whether or not it has autofocus.
		ScannerStatus scannerStatus = ScannerStatus.OK;

		PackageManager pm = context.getPackageManager();

		if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			scannerStatus = ScannerStatus.CAMERA_UNAVAILABLE;
		}
		else if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
			scannerStatus = ScannerStatus.OK;
		}

		return scannerStatus;
	}

	@Override
	public void startScanner(final Context context, final NavigationController navController, final TrackContext trackContext) {
		Intent intent = createIntent(context, trackContext);

		if (useActivityStarter(context)) {
			ActivityStarter activityStarter = (ActivityStarter) context;
			// The request code is always 0, since this listener is passed in directly and does not
			// need it to tell calls apart.
			activityStarter.startActivityForResult(intent, 0, new ActivityResultListener() {

				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					// Extras are tested in a fixed order (article id, department id, then
					// resultEvent), so only the first one present is acted on. A cancelled result
					// does nothing.
					if (resultCode == Activity.RESULT_OK) {
						if (data.hasExtra(ZXingActivity.ARTICLE_ID)) {
							int articleId = data.getIntExtra(ZXingActivity.ARTICLE_ID, 0);
							// The article or department is loaded on the thread that delivers the
							// result, before the open event is built.
							Article article = Article.loadSynchronously(articleId);

							OpenArticleEvent event = new OpenArticleEvent(article);
							event.setTrackContext(DefaultTrackContext.SoftwareScanner);
							navController.handleEvent(event);

						} else if (data.hasExtra(ZXingActivity.DEPARTMENT_ID)) {
							int departmentId = data.getIntExtra(ZXingActivity.DEPARTMENT_ID, 0);
							Department department = Department.loadSynchronously(departmentId);

							OpenDepartmentEvent event = new OpenDepartmentEvent(department);
							navController.handleEvent(event);
						} else if (data.hasExtra("resultEvent")) {
							Event event = (Event) data.getExtras().getSerializable("resultEvent");
							navController.handleEvent(event);
						}
					}
				}

			});

		} else {
			context.startActivity(intent);
		}
	}

	@Override
	public boolean stripsCodabar() {
		// Reports true to the shared scan code, and CODABAR is among the accepted formats in
		// createIntent.
		return true;
	}

	// ================================================================================
	// Implementation
	// ================================================================================

	private Intent createIntent(Context context, TrackContext trackContext) {
		Intent intent = new Intent(context, ZXingActivity.class);

		// Barcode formats accepted by the scanner, including Codabar.
		intent.putExtra(
				Intents.Scan.FORMATS,
				BarcodeFormat.EAN_8.name() + "," + BarcodeFormat.EAN_13.name() + "," +
				BarcodeFormat.CODE_39.name() + "," + BarcodeFormat.CODE_128.name() + "," +
				BarcodeFormat.QR_CODE.name() + "," + BarcodeFormat.CODABAR.name()
		);

		intent.putExtra(ZXingActivity.EXTRA_TRACK_CONTEXT, trackContext);

		return intent;
	}

	/**
	 * Requires both a tablet and a context that can start activities for a result; the cast in
	 * startScanner depends on this check.
	 */
	private boolean useActivityStarter(Context context) {
		App app = App.getInstance();
		return (app.isTablet() && (context instanceof ActivityStarter));
	}

}
