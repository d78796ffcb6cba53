/*
 * Registers this installation's push token with the server, adding platform and language to the
 * tenant and token parameters. One static call is tracked, so each sendCall cancels the previous
 * call before starting a new one. sendCall is synchronized to keep that swap consistent across
 * threads.
 */
package com.pelmeria.android.service.push.servercalls;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class PushRegistrationServerCall extends HTTPSServerCall {

    private static final String PUSH_TOKEN_PARAMETER = "pushToken";

    /**
     * The most recently started registration, replaced on every send.
     */
    private static PushRegistrationServerCall _call = null;

    private PushRegistrationServerCall() {
    }

    @Override
    protected String getServerURL() {
        return getPushService().getPushRegistrationURL();
    }

    @Override
    protected void addHeaders(HttpsURLConnection request) {
        addSessionIdHeader(request);
        addInstallationIdHeader(request);
    }

    @Override
    protected void addParameters(Map<String, String> parameters) {
        addTenantIdParameter(parameters);
        addPushTokenParameter(parameters);
        addPlatformParameter(parameters);
        addLanguageParameter(parameters);
    }

    public static synchronized void sendCall() {

         if (App.getInstance().getConfigBool(R.bool.isPushEnabled)) {
             cancelOngoingCallAndStartNew();
         }
    }

    private static void cancelOngoingCallAndStartNew() {
        if (_call != null) {
            _call.cancelServerCall();
        }

        _call = new PushRegistrationServerCall();
        _call.sendCallToServer();
    }

    private void addPushTokenParameter(Map<String, String> parameters) {
        String token = getPushService().getPushToken();
        // With no token yet, the request is abandoned without a retry; a later sendCall has to
        // register it.
        if (token == null) {
            throw new ServerCallException(false);
        }

        parameters.put(PUSH_TOKEN_PARAMETER, token);
    }
}
