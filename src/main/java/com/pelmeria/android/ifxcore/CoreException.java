/*
 * A checked exception that may carry a CoreError. Only the CoreError constructor sets it, and that
 * error's message becomes the exception message. The string constructors leave getError returning
 * null.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

public class CoreException extends Exception {

	private static final long serialVersionUID = 1L;
	
	@Nullable
	private final CoreError _error;
	
	public CoreException(String msg) {
		super(msg);
		_error = null;
	}
	
	public CoreException(String msg, Throwable t) {
		super(msg, t);
		_error = null;
	}
	
	@Keep
	public CoreException(CoreError error) {
		super(error.getMessage());
		_error = error;
	}
	
	@Nullable
	public CoreError getError() {
		return _error;
	}
}
