/*
 * Defines the error codes and classification methods for webservice exceptions: getErrorCode maps
 * an exception to one of the constants below, and getAlertMessage turns it into user-facing text.
 */
package com.pelmeria.android.common;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface WebserviceErrorHandler {
	 int NO_ERROR = 0;
	 int ERROR_AUTHENTICATION_FAILED = 1;
	 int ERROR_SESSION_EXPIRED = 2;
	 int ERROR_REMOTE_TEMPORARY = 3; 
	 int ERROR_REMOTE_PERMANENT = 4;
	 int ERROR_REMOTE_OTHER = 5;
	 int ERROR_NO_CONNECTION = 6;
	 int ERROR_INCORRECT_DOMAIN = 7;
	 int ERROR_UNKNOWN = 8;

	 String getAlertMessage(Context context, Exception e);
	 
	 int getErrorCode(Exception e);
	 
	 boolean isAuthenticationException(Exception e);
	 
	 boolean isSessionExpiredException(Exception e);
}
