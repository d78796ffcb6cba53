/*
 * Parses a delete push: the common fields, plus the message id to remove, converted into the int
 * id under which that notification was shown.
 */
package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.Product;

import java.util.Map;

@Product(path = "commerce", productId = DeleteNotification.class)
public class DefaultDeleteNotification extends NotificationBase implements DeleteNotification {

	private static final String DELETED_MESSAGE_ID_FIELD = "deletedMessageId";

	private long _deletedMessageId;
	private int _deletedNotificationId;

	@Override
	public void fromData(final Map<String, String> data) {
		// Must come first, because it stores the map that readLong reads.
		super.fromData(data);
		_deletedMessageId = readLong(DELETED_MESSAGE_ID_FIELD);
		// Uses the same hash that DefaultRegularNotification applies to its message id, so the ids
		// match. A missing field gives 0.
		_deletedNotificationId = hashLongToInt(_deletedMessageId);
	}

	@Override
	public long getDeletedMessageId() {
		return _deletedMessageId;
	}

	@Override
	public int getDeletedNotificationId() {
		return _deletedNotificationId;
	}
}
