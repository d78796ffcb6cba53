/*
 * Common model of a parsed push message. It is Serializable so it can travel as an intent extra
 * under NOTIFICATION_EXTRA, and fromData fills the getters from a string map.
 */
package com.pelmeria.android.service.push.notification.model;

import java.io.Serializable;
import java.util.Map;

public interface Notification extends Serializable {

	public static final String NOTIFICATION_EXTRA = "notificationExtra";

	void fromData(final Map<String, String> data);

	String getPrincipalUsername();
	String getPrincipalDomainName();
	Integer getDomainId();
	long getMessageId();
	int getTenantId();
	String getMessageCategory();

	long getOriginTime();
	long getMessageTime();
	long getValidUntilTime();
}
