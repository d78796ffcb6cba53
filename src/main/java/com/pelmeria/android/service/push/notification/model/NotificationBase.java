/*
 * Stores the string payload map, then reads each common field into a typed value; subclasses reuse
 * the protected read helpers for their own fields. Overriding fromData must call super first,
 * because every helper reads _data. Missing keys give null from the string and optional helpers,
 * and 0 or false from the required forms. Malformed numbers throw NumberFormatException out of
 * fromData.
 */
package com.pelmeria.android.service.push.notification.model;

import android.support.annotation.CallSuper;

import java.util.Map;

/**
 * Base class for notifications. Provides common field constants
 * and field deserialization logic.
 **/
public abstract class NotificationBase implements Notification {

	private static final String PRINCIPAL_USERNAME_FIELD = "principal.username";
	private static final String PRINCIPAL_DOMAIN_NAME_FIELD = "principal.domainname";
	private static final String DOMAIN_ID_FIELD = "domainId";
	private static final String MESSAGE_ID_FIELD = "messageId";
	private static final String TENANT_ID_FIELD = "tenantId";
	private static final String CATEGORY_FIELD = "category";
	private static final String ORIGIN_TIME_FIELD = "originTime";
	private static final String MESSAGE_TIME_FIELD = "messageTime";
	private static final String VALID_UNTIL_TIME_FIELD = "validUntilTime";

	/**
	 * Transient, so it is not serialized; on a deserialized copy it is null and the read helpers
	 * must not be called.
	 */
	private transient Map<String, String> _data;
	private String _principalUsername;
	private String _principalDomainName;
	private Integer _domainId;
	private long _messageId;
	private int _tenantId;
	private String _messageCategory;
	private long _originTime;
	private long _messageTime;
	private long _validUntilTime;

	@Override
	@CallSuper
	public void fromData(final Map<String, String> data) {
		_data = data;
		_principalUsername = readString(PRINCIPAL_USERNAME_FIELD);
		_principalDomainName = readString(PRINCIPAL_DOMAIN_NAME_FIELD);
		// Optional: stays null when absent, whereas tenantId falls back to 0.
		_domainId = readOptionalInt(DOMAIN_ID_FIELD);
		_messageId = readLong(MESSAGE_ID_FIELD);
		_tenantId = readInt(TENANT_ID_FIELD);
		_messageCategory = readString(CATEGORY_FIELD);
		_originTime = readLong(ORIGIN_TIME_FIELD);
		_messageTime = readLong(MESSAGE_TIME_FIELD);
		_validUntilTime = readLong(VALID_UNTIL_TIME_FIELD);
	}

	@Override
	public String getPrincipalUsername() {
		return _principalUsername;
	}

	@Override
	public String getPrincipalDomainName() {
		return _principalDomainName;
	}

	@Override
	public Integer getDomainId() {
		return _domainId;
	}

	@Override
	public long getMessageId() {
		return _messageId;
	}

	@Override
	public int getTenantId() {
		return _tenantId;
	}

	@Override
	public String getMessageCategory() {
		return _messageCategory;
	}

	@Override
	public long getOriginTime() {
		return _originTime;
	}

	@Override
	public long getMessageTime() {
		 return _messageTime;
	}

	@Override
	public long getValidUntilTime() {
		return _validUntilTime;
	}

	protected String readString(final String field) {
		return _data.get(field);
	}

	protected long readLong(final String field) {
		Long value = readOptionalLong(field);
		// Example: a missing key gives 0; "abc" throws NumberFormatException from Long.parseLong.
		return value != null ? value : 0;
	}

	protected Long readOptionalLong(final String field) {
		String stringValue = _data.get(field);
		return stringValue != null ? Long.parseLong(stringValue) : null;
	}

	/**
	 * Declared Integer but never returns null, since absent values become 0.
	 */
	protected Integer readInt(final String field) {
		Integer value = readOptionalInt(field);
		return value != null ? value : 0;
	}

	protected Integer readOptionalInt(final String field) {
		String stringValue = _data.get(field);
		return stringValue != null ? Integer.parseInt(stringValue) : null;
	}

	protected boolean readBool(final String field) {
		Boolean value = readOptionalBool(field);
		return value != null ? value : false;
	}

	protected Boolean readOptionalBool(final String field) {
		String stringValue = _data.get(field);
		// Only "true", in any case, gives true; "yes" or "1" give false.
		return stringValue != null ? Boolean.parseBoolean(stringValue) : null;
	}

	/**
	 * Long.hashCode is (int)(value ^ (value >>> 32)): 5 gives 5, and 4294967296 also gives 1, the
	 * same as 1, so distinct message ids can share an id.
	 */
	protected int hashLongToInt(final long value) {
		return ((Long) value).hashCode();
	}
}
