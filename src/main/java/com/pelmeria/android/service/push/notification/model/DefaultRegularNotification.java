/*
 * Parses a regular push: the common fields, plus a sync flag, display text and action URI, with an
 * int notification id derived from the message id.
 */
package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.Product;

import java.util.Map;

@Product(path = "commerce", productId = RegularNotification.class)
public class DefaultRegularNotification extends NotificationBase implements RegularNotification {

	private static final String MUST_SYNC_FIELD = "mustSync";
	private static final String TITLE_FIELD = "title";
	private static final String TEXT_FIELD = "text";
	private static final String ACTION_URI_FIELD = "actionUri";

	private boolean _mustSync;
	private int _notificationId;
	private String _title;
	private String _text;
	private String _actionURI;

	@Override
	public void fromData(final Map<String, String> data) {
		// Runs first: it stores the map the read helpers use and sets the message id read below.
		super.fromData(data);
		// An absent or non-"true" value gives false, so no sync happens.
		_mustSync = readBool(MUST_SYNC_FIELD);
		_notificationId = hashLongToInt(getMessageId());
		// Absent title or text stays null; the handler shows nothing when both are null.
		_title = readString(TITLE_FIELD);
		_text = readString(TEXT_FIELD);
		_actionURI = readString(ACTION_URI_FIELD);
	}

	@Override
	public boolean mustSync() {
		return _mustSync;
	}

	@Override
	public int getNotificationId() {
		return _notificationId;
	}

	@Override
	public String getTitle() {
		return _title;
	}

	@Override
	public String getText() {
		return _text;
	}

	@Override
	public String getActionURI() {
		return _actionURI;
	}
}
