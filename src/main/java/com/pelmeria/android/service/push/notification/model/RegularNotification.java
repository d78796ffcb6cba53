/*
 * Model of a displayable push: sync flag, title, text, action URI and the int id used with the
 * notification manager.
 */
package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RegularNotification extends Notification {

	/**
	 * Put on the click intent only when the intent is launched from a tapped system notification.
	 */
	static final String NOTIFICATION_RESPOND_IMMEDIATELY_EXTRA = "NOTIFICATION_RESPOND_IMMEDIATELY";

	boolean mustSync();

	int getNotificationId();

	String getTitle();

	String getText();

	String getActionURI();
}
