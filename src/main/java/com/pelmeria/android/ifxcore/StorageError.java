/*
 * Integer codes for storage failures, grouped by range: not found, encryption, remote transport
 * and server conditions in 100020 to 100025, and a catch-all.
 */
package com.pelmeria.android.ifxcore;

/**
 * Constants for possible storage errors.
 *
 */
public interface StorageError {

	public static final int NOT_FOUND = 100000;
	
	public static final int CRYPT = 100010;
	
	public static final int REMOTE_TRANSPORT = 100020;
	public static final int REMOTE_TEMPORARY = 100021;
	public static final int REMOTE_PERMANENT = 100022;
	public static final int REMOTE_BUSY = 100023;
	public static final int REMOTE_AUTH = 100024;
	public static final int REMOTE_OTHER = 100025;
	
	public static final int OTHER = 100100;

}
