/*
 * Holds an error as a domain, a numeric code, a message and an optional cause, so errors can form
 * a chain. toString joins only the first three with colons, leaving out the cause. For example,
 * domain "net", code 5 and message "timeout" give "net:5:timeout".
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CoreError {

	
	private String _domain;
	private int _code;
	private String _message;
	private CoreError _cause;
	
	public CoreError(@NonNull String domain, int code, @NonNull String message, @Nullable CoreError cause) {
		_domain = domain;
		_code = code;
		_message = message;
		_cause = cause;
	}
	
	@Override
	public String toString() {
		return _domain+":"+_code+":"+_message;
	}

	/**
	 * @return the cause
	 */
	@Nullable
	public CoreError getCause() {
		return _cause;
	}
	
	/**
	 * @return the code
	 */
	public int getCode() {
		return _code;
	}

	/**
	 * @return the domain
	 */
	@NonNull
	public String getDomain() {
		return _domain;
	}

	/**
	 * @return the message
	 */
	@NonNull
	public String getMessage() {
		return _message;
	}
	
	
}
