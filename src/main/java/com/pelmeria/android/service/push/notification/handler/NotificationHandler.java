/*
 * Common handler contract: fromData parses a push payload first, then handleNotification acts on
 * it.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.Notification;

import java.util.Map;

public interface NotificationHandler {

	void fromData(Map<String, String> data);
	Notification getNotification();
	void handleNotification();
}
