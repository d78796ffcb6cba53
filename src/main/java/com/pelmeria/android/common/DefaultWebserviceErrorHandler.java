/*
 * Classifies exceptions from webservice calls into the error codes of WebserviceErrorHandler and
 * maps each code to a localized alert text. getAlertMessage(Context, Exception) first calls
 * getErrorCode and then the private overload, which picks a string resource and for some codes
 * prefers the exception's own message. The class is annotated as the WebserviceErrorHandler
 * product under the "commerce" path.
 */
package com.pelmeria.android.common;

import android.content.Context;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.xml.DomainException;

import java.io.IOException;

@Product(path = "commerce", productId = WebserviceErrorHandler.class)
	public class DefaultWebserviceErrorHandler implements WebserviceErrorHandler {

		// ------------------------------------------------------------------------------------------
		// Public Methods
		// ------------------------------------------------------------------------------------------
		public String getAlertMessage(Context context,  Exception e) {
			int error = getErrorCode(e);
			return getAlertMessage(context, e, error);
		}

		/**
		 * Checks run in order and the first match wins, so the name-based authentication and
		 * session checks take precedence over the type checks below.
		 */
		public int getErrorCode(Exception e) {
			int errorCode;
			if (isAuthenticationException(e)) {
				errorCode = ERROR_AUTHENTICATION_FAILED;
			} else if (isSessionExpiredException(e)) {
				errorCode = ERROR_SESSION_EXPIRED;
			} else if (e instanceof DomainException) {
				errorCode = ERROR_INCORRECT_DOMAIN;
			} else if (e instanceof RemoteException) {
				RemoteException re = (RemoteException) e;
				// Example: status 502 gives ERROR_REMOTE_TEMPORARY and the maintenance text; 404
				// falls to ERROR_REMOTE_OTHER, which the message switch shows as the unknown
				// error.
				switch (re.getHttpStatus()) {
					case 503: // service unavailable
					case 502: // bad gateway
						errorCode = ERROR_REMOTE_TEMPORARY;
						break;
					case 410: // gone
						errorCode = ERROR_REMOTE_PERMANENT;
						break;
					default:
						errorCode = ERROR_REMOTE_OTHER;
				}
			} else if (e instanceof IOException) {
				errorCode = ERROR_NO_CONNECTION;
			} else {
				errorCode = ERROR_UNKNOWN;
			}
			return errorCode;
		}

		public boolean isAuthenticationException(Exception e) {
			// Compares only the simple class name, so a class with this name in any package
			// matches, but a subclass with another name does not.
			return (e.getClass().getSimpleName().equals("AuthenticationException"));
		}

		public boolean isSessionExpiredException(Exception e) {
			return (e.getClass().getSimpleName().equals("SessionExpiredException"));
		}

		// ------------------------------------------------------------------------------------------
		// Private Methods
		// ------------------------------------------------------------------------------------------
		private String getAlertMessage(Context context, Exception e, int errorCode) {
			String message;
			switch (errorCode) {
				case ERROR_AUTHENTICATION_FAILED:
					// The exception's own message is shown when present; the generic resource is
					// used only when StringUtil finds it empty.
					message = e.getMessage();
					if (StringUtil.isEmpty(message))
						message = context.getString(R.string.authentication_failed);
					break;
				case ERROR_SESSION_EXPIRED:
					message = context.getString(R.string.session_expired_error);
					break;
				case ERROR_REMOTE_PERMANENT:
					message = context.getString(R.string.update_application_due_to_sync_error);
					break;
				case ERROR_REMOTE_TEMPORARY:
					message = context.getString(R.string.maintenance_mode);
					break;
				case ERROR_NO_CONNECTION:
					message = context.getString(R.string.no_network_connection);
					break;
				case ERROR_INCORRECT_DOMAIN:
					message = e.getMessage();
					if (StringUtil.isEmpty(message))
						message = context.getString(R.string.incorrect_domain);
					break;
				// Also covers ERROR_REMOTE_OTHER and ERROR_UNKNOWN.
				default:
					message = context.getString(R.string.unknown_error);
					break;
			}
			return message;
		}
	}
