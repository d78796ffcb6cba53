/*
 * Receives Firebase messages, makes sure the app is started, turns each data payload into a
 * notification handler and lets that handler act only if the notification is meant for this
 * device. Control runs from onMessageReceived to processMessage to readAndHandleMessage; there the
 * injected NotificationHandlerFactory builds the handler and shouldHandleMessage filters it. User,
 * principal, synced domains and tenant are all read from the shared App singleton.
 */
package com.pelmeria.android.service.push;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.push.notification.NotificationHandlerFactory;
import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Map;

/**
 * The default {@link com.google.firebase.messaging.FirebaseMessagingService} for the Firebase push
 * service. In most cases you want to extend this class in your app and override its functions.
 */
public class DefaultFirebaseMessagingService extends FirebaseMessagingService {
	private static final String LOG_TAG = "IFXPush";
	private static final boolean LOG_DEBUG = false;
	/**
	 * Static, so one main-looper handler is shared by every instance; it lets app startup run on
	 * the main thread.
	 */
	private static Handler _mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onMessageReceived(final RemoteMessage remoteMessage) {
		// Start and processing are posted in one Runnable so the message is processed after
		// start() returns; an already started app processes on the calling thread instead.
		if (!getApp().isStarted()) {
			// App is not started yet, so start it on the main thread before processing the message.
			_mainHandler.post(new Runnable() {
				@Override
				public void run() {
					getApp().start();

					processMessage(remoteMessage);
				}
			});
		} else {
			processMessage(remoteMessage);
		}
	}

	private void processMessage(RemoteMessage remoteMessage) {
		// Check if message contains a data payload.
		Map<String, String> data = remoteMessage.getData();

		// Messages whose data map is empty are dropped without any handling.
		if (data.size() > 0) {
			readAndHandleMessage(data);
		}
	}

	private void readAndHandleMessage(Map<String, String> data) {
		NotificationHandlerFactory handlerFactory = Factory.instance.create(NotificationHandlerFactory.class,
				getApp().getBaseContext());
		// The handler is built and parsed from the data before filtering, so messages that are
		// then rejected are still parsed.
		NotificationHandler handler = handlerFactory.createNotificationHandler(data);
		Notification notification = handler.getNotification();

		boolean crerateNotification = shouldHandleMessage(notification);
		if (crerateNotification) {
			handler.handleNotification();
		}
	}

	/**
	 * Uses non-short-circuit &=, so all five checks run even after one has failed; for example a
	 * username mismatch gives false and the result stays false whatever the later checks return.
	 */
	private boolean shouldHandleMessage(Notification notification) {
		boolean isIntendedReceiver = checkIfUsernameMatches(notification);

		isIntendedReceiver &= checkIfDomainNameMatches(notification);

		isIntendedReceiver &= checkIfDomainIdMatches(notification);

		// Checks if the notification was sent for this tenant
		isIntendedReceiver &= checkIfTenantIdMatches(notification);

		// Checks if the notification has expired
		isIntendedReceiver &= checkIfTimeNotExpired(notification);

		return isIntendedReceiver;
	}

	/**
	 * A notification without a username matches any user; with one, the current principal must
	 * exist and have an equal name.
	 */
	private boolean checkIfUsernameMatches(Notification notification) {
		boolean shouldHandleMessage = true;
		if (notification.getPrincipalUsername() != null) {
			Principal principal = getCurrentUser().getPrincipal();
			shouldHandleMessage = principal != null
					&& notification.getPrincipalUsername().equals(principal.getName());
		}
		return shouldHandleMessage;
	}

	/**
	 * A domain name in the notification requires the current principal to be a DomainUserPrincipal
	 * with an equal domain; any other principal type fails.
	 */
	private boolean checkIfDomainNameMatches(Notification notification) {
		boolean shouldHandleMessage = true;
		String notificationDomain = notification.getPrincipalDomainName();
		if (notificationDomain != null) {
			Principal principal = getCurrentUser().getPrincipal();
			shouldHandleMessage = principal instanceof DomainUserPrincipal
					&& notificationDomain.equals(((DomainUserPrincipal) principal).getDomain());
		}
		return shouldHandleMessage;
	}

	/**
	 * The domain id must be among the domains the core service has synced; without a domain id the
	 * check passes.
	 */
	private boolean checkIfDomainIdMatches(Notification notification) {
		boolean shouldHandleMessage = true;

		if (notification.getDomainId() != null) {
			int[] syncedDomains = getApp().getCoreService().getSyncedDomainIds();
			shouldHandleMessage = checkIfArrayContainsInteger(notification.getDomainId(), syncedDomains);
		}
		return shouldHandleMessage;
	}

	private boolean checkIfTenantIdMatches(Notification notification) {
		// Unlike the other checks this one has no opt-out, so the tenant id must always equal the
		// configured tenant id.
		return (notification.getTenantId() == getApp().getCoreServiceConfig().getTenantId());
	}

	private boolean checkIfTimeNotExpired(Notification notification) {
		// Valid only while now is strictly before the limit: with validUntil 5000 and now 5000 the
		// notification counts as expired.
		long now = System.currentTimeMillis();
		return now < notification.getValidUntilTime();
	}

	/**
	 * Linear search; an empty array returns false.
	 */
	private boolean checkIfArrayContainsInteger(int intToCheck, int[] intArray) {
		boolean shouldHandleMessage = false;
		for (int i : intArray) {
			if (i == intToCheck) {
				shouldHandleMessage = true;
				break;
			}
		}
		return shouldHandleMessage;
	}

	private User getCurrentUser() {
		return getApp().getCurrentUser();
	}

	private App getApp() {
		return App.getInstance();
	}
}
