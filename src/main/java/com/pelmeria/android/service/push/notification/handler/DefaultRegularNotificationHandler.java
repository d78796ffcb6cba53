/*
 * Turns a regular push payload into either a system notification or a directly started
 * ExternalCallActivity, optionally after a data sync. fromData must run first. handleNotification
 * then either posts a sync start to the main looper or processes at once. The
 * SyncCompletionListener callbacks bring a deferred notification back into processNotification,
 * whether the sync succeeds or fails. processNotification applies three filters before anything is
 * shown: the enabled setting (bypassed at SDK 18 or lower), a pending deletion of the same id, and
 * at least one of title or text. It then picks a system notification when the app is in the
 * background or reconstruct-locked, and the activity otherwise.
 */
package com.pelmeria.android.service.push.notification.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.component.openurl.ExternalCallActivity;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Map;

@Product(path = "commerce", productId = RegularNotificationHandler.class)
@SuppressWarnings("InstanceVariableMayNotBeInitialized")
public class DefaultRegularNotificationHandler implements RegularNotificationHandler, SyncService.SyncCompletionListener {

	/**
	 * Bound to the main looper, so a sync started through it always runs on the main thread,
	 * whichever thread called handleNotification.
	 */
	private static final Handler _mainHandler = new Handler(Looper.getMainLooper());

	@Inject
	private Context _context;

	@Inject
	private ComponentFactory _factory;

	private RegularNotification _notification;

	/**
	 * Set only inside displayNotification; the add helpers read it, so they must run after it is
	 * created.
	 */
	private NotificationCompat.Builder _notificationBuilder;

	@Override
	public void fromData(final Map<String, String> data) {
		_notification = _factory.create(RegularNotification.class);
		_notification.fromData(data);
	}

	@Override
	public RegularNotification getNotification() {
		return _notification;
	}

	@Override
	public void handleNotification() {
		// With mustSync, showing is deferred until onSyncFinished or onSyncFailed calls back.
		if (_notification.mustSync()) {
			startSyncOnMainthread();
		} else {
			processNotification();
		}
	}

	@Override
	public void onSyncFinished(final SyncHandle syncHandle) {
		processNotification();
	}

	@Override
	public void onSyncFailed(final SyncHandle syncHandle) {
		//Show the notification anyway.
		processNotification();
	}

	private void startSyncOnMainthread() {
		_mainHandler.post(new Runnable() {
			@Override
			public void run() {
				startSync();
			}
		});
	}

	private void startSync() {
		// Starts the app first, since the sync service is reached through it.
		if (!getApp().isStarted()) getApp().start();
		// When a sync is already running, this handler is not registered as its listener, so it
		// shows the notification now instead of waiting.
		if (!getSyncService().isSyncInProgress()) {
			getSyncService().startSync(this);
		} else {
			//A sync is already running, process the notification now.
			processNotification();
		}
	}

	private void processNotification() {
		// Example: on SDK 18 with notifications disabled, the second operand is true, so
		// displaying stays allowed.
		boolean displayNotification = getApp().getPushService().areNotificationsEnabled() || Build.VERSION.SDK_INT <= 18;
		// Uses the same int id that DefaultDeleteNotificationHandler records; both come from
		// hashLongToInt of a message id.
		displayNotification &= !DefaultDeleteNotificationHandler.isDeletionPending(_notification.getNotificationId());
		displayNotification &= _notification.getTitle() != null || _notification.getText() != null;
		if (displayNotification) {
			displayDialogOrNotification();
		}
	}

	private void displayDialogOrNotification() {
		// Background or locked gives a system notification; foreground and unlocked opens the
		// activity immediately.
		if (getApp().isInBackground() || ReconstructLockService.isReconstructLocked()){
			displayNotification();
		} else {
			displayDialog();
		}
	}

	private void displayNotification() {
		//Create the builder
		_notificationBuilder = new NotificationCompat.Builder(_context, "default_channel");
		// The add helpers below depend on the builder created here.
		_notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_more);
		_notificationBuilder.setAutoCancel(true);

		//Add the main data
		addTitleAndMessageToNotification();
		addClickIntentToNotification();
		addDeleteIntentToNotification();

		//Send the notification
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(_context);
		// Posted under the notification id, which a delete push with the matching message id
		// cancels.
		notificationManager.notify(_notification.getNotificationId(), _notificationBuilder.build());
	}

	private void displayDialog() {
		Intent intent = createClickIntent();
		// createClickIntent already sets FLAG_ACTIVITY_NEW_TASK, which starting from the App
		// context needs.
		getApp().startActivity(intent);
	}

	private void addTitleAndMessageToNotification() {
		if (_notification.getTitle() != null) {
			_notificationBuilder.setContentTitle(_notification.getTitle());
		}

		if (_notification.getText() != null) {
			_notificationBuilder.setContentText(_notification.getText());
		}
	}

	private void addClickIntentToNotification() {
		Intent intent = createClickIntent();
		// Only the notification-tap path sets this flag; displayDialog sends the intent without
		// it.
		intent.putExtra(RegularNotification.NOTIFICATION_RESPOND_IMMEDIATELY_EXTRA, true);
		// The notification id as request code keeps PendingIntents apart, since PendingIntent
		// would otherwise reuse one for intents that differ only in extras.
		PendingIntent contentIntent = PendingIntent.getActivity(_context, _notification.getNotificationId(), intent, 0);
		_notificationBuilder.setContentIntent(contentIntent);
	}

	private void addDeleteIntentToNotification() {
		// This broadcast fires when the user dismisses the notification, and it carries the
		// notification.
		PendingIntent contentIntent = PendingIntent.getBroadcast(_context, _notification.getNotificationId(), createDeleteIntent(), 0);
		_notificationBuilder.setDeleteIntent(contentIntent);
	}

	private Intent createClickIntent() {
		Intent intent = new Intent(_context, ExternalCallActivity.class);
		// The notification goes along as a Serializable extra; the raw payload map is transient
		// and is left out.
		intent.putExtra(Notification.NOTIFICATION_EXTRA, _notification);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	private Intent createDeleteIntent() {
		Intent intent = new Intent("NOTIFICATION_DELETED");
		intent.putExtra(Notification.NOTIFICATION_EXTRA, _notification);
		return intent;
	}

	private App getApp() {
		return App.getInstance();
	}

	private SyncService getSyncService() {
		return getApp().getSyncService();
	}
}
