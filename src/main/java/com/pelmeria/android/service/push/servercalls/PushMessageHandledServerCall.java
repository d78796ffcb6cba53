/*
 * Tells the push server that a message was opened or deleted, sending tenant id, message id and
 * action as query parameters with session and installation id headers. sendCall creates and starts
 * a request only when the isPushEnabled flag is set. Each call stands alone and retries through
 * the base class.
 */
package com.pelmeria.android.service.push.servercalls;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class PushMessageHandledServerCall extends HTTPSServerCall {

    private static final String MESSAGE_ID_PARAMETER = "messageId";

    private static final String ACTION_URI_PARAMETER = "action";

    private long _messageId;

    private MessageAction _messageAction;

    private PushMessageHandledServerCall(long messageId, MessageAction messageAction) {
        _messageId = messageId;
        _messageAction = messageAction;
    }

    @Override
    protected String getServerURL() {
        return getPushService().getPushMessageHandledURL();
    }

    @Override
    protected void addHeaders(HttpsURLConnection request) {
        // Without a session id the report is dropped: the exception carries retry false, so no
        // retry is scheduled.
        if (getUser().getSessionId() == null) {
            throw new ServerCallException(false);
        }

        addSessionIdHeader(request);
        addInstallationIdHeader(request);

    }

    @Override
    protected void addParameters(Map<String, String> parameters) {
        addTenantIdParameter(parameters);
        addMessageIdParameter(parameters);
        addActionURIParameter(parameters);
    }

    public static void sendCall(long messageId, MessageAction messageAction) {

        if(App.getInstance().getConfigBool(R.bool.isPushEnabled)){

            PushMessageHandledServerCall call = new PushMessageHandledServerCall(messageId, messageAction);
            call.sendCallToServer();

        }
    }

    private void addMessageIdParameter(Map<String, String> parameters) {
        parameters.put(MESSAGE_ID_PARAMETER, String.valueOf(_messageId));

    }

    private void addActionURIParameter(Map<String, String> parameters) {
        // Sends the enum's key; for example, DELETED gives action=deleted.
        parameters.put(ACTION_URI_PARAMETER, _messageAction.getParameterKey());
    }


    /**
     * Maps each action to the value sent in the action parameter.
     */
    public enum MessageAction {
        OPENED("opened"),
        DELETED("deleted");

        private final String _parameterKey;

        private MessageAction(String parameterKey) {
            _parameterKey = parameterKey;
        }

        public String getParameterKey() {
            return _parameterKey;
        }
    }


}
