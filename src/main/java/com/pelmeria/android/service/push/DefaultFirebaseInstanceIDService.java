package com.pelmeria.android.service.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;

/**
 * The default {@link com.google.firebase.iid.FirebaseInstanceIdService}. This
 * will listen to refresh events of the Firebase instance and hand them over to
 * the backend.
 */
public class DefaultFirebaseInstanceIDService extends FirebaseInstanceIdService {
	private static final String LOG_TAG = "IFXPush";
	private static final boolean LOG_DEBUG = false;

	@Override
	public void onTokenRefresh() {
		// The refreshed token is not kept here; the registration call sends the current token and
		// installation id to the backend.
		FirebaseInstanceId.getInstance().getToken();
		PushRegistrationServerCall.sendCall();
	}
}
