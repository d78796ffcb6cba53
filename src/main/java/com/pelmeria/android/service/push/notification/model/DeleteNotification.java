/*
 * Model of a delete push, naming the message whose notification should be removed and its int id.
 */
package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeleteNotification extends Notification {

	long getDeletedMessageId();

	int getDeletedNotificationId();

}
