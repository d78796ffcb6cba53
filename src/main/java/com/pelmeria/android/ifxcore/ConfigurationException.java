package com.pelmeria.android.ifxcore;

/**
 * Thrown when resources, domains or their serialization are configured wrongly.
 */
public class ConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigurationException(String msg) {
		super(msg);
	}

	/**
	 * Keeps the cause, so the underlying failure shows in the stack trace.
	 */
	public ConfigurationException(String msg, Throwable t) {
		super(msg, t);
	}
}
