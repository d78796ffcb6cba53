/*
 * Cancels a shown notification when a delete push arrives, and records its id so that a regular
 * notification with the same id is not shown afterwards. fromData builds the model through the
 * component factory, and it must run before handleNotification, because _notification stays null
 * until then. DefaultRegularNotificationHandler reads the recorded ids through isDeletionPending.
 */
package com.pelmeria.android.service.push.notification.handler;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.pelmeria.android.service.push.notification.model.DeleteNotification;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Product(path = "commerce", productId = DeleteNotificationHandler.class)
@SuppressWarnings("InstanceVariableMayNotBeInitialized")
public class DefaultDeleteNotificationHandler implements DeleteNotificationHandler {

	/**
	 * Static, so every handler instance shares it: a deletion recorded by one instance is seen by
	 * later regular handlers in the same process.
	 */
	private static Set<Integer> _pendingDeletions = new HashSet<>();

	@Inject
	private Context _context;

	@Inject
	private ComponentFactory _factory;

	private DeleteNotification _notification;

	@Override
	public void fromData(final Map<String, String> data) {
		_notification = _factory.create(DeleteNotification.class);
		_notification.fromData(data);
	}

	@Override
	public DeleteNotification getNotification() {
		return _notification;
	}

	@Override
	public void handleNotification() {
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(_context);
		notificationManager.cancel(_notification.getDeletedNotificationId());
		// The id is recorded as well as cancelled, so a regular notification that is shown later,
		// such as one waiting on a sync, is suppressed.
		_pendingDeletions.add(_notification.getDeletedNotificationId());
	}

	/**
	 * Package-private so DefaultRegularNotificationHandler can check an id before displaying it.
	 */
	static boolean isDeletionPending(final int notificationId) {
		return _pendingDeletions.contains(notificationId);
	}
}
