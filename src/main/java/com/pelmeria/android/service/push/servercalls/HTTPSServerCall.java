/*
 * Runs an HTTPS request to a push endpoint on AsyncTask's thread pool, with subclasses supplying
 * the URL, the query parameters and the headers. The worker builds a URL-encoded query from
 * addParameters, opens the connection with getMethod and applies addHeaders. It then reads the
 * response code, which sends the request. A status other than 200 or an IOException makes it sleep
 * for getRetryDelayInMilliSeconds and start over, rebuilding parameters and headers each time. A
 * ServerCallException with retry false ends the call.
 */
package com.pelmeria.android.service.push.servercalls;

import android.os.AsyncTask;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.util.IdUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public abstract class HTTPSServerCall {

    private static final String LOG_TAG = "IFXPush";

    private static final boolean LOG_DEBUG = false;

    private static final String INSTALLATION_ID_HEADER = "IFX-Installation-Id";

    private static final String SESSION_ID_HEADER = "IFX-Session-Id";

    private static final String TENANT_ID_PARAMETER = "tenantId";

    private static final String PLATFORM_PARAMETER = "platform";

    private static final String LANGUAGE_PARAMETER = "language";

    private static final String ANDROID_PLATFORM = "ANDROID";

    /**
     * Set by sendCallToServer, so cancelServerCall must only be called after a send on the same
     * instance.
     */
    private ServerCallTask _callTask;

    /**
     * Each send creates a fresh task, and THREAD_POOL_EXECUTOR lets several calls run in parallel
     * instead of queuing on AsyncTask's serial default executor.
     */
    protected final void sendCallToServer() {
        _callTask = new ServerCallTask(this);
        _callTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * cancel(true) interrupts the worker thread, so a retry waiting in Thread.sleep ends through
     * the InterruptedException branch of retryCall.
     */
    protected final void cancelServerCall() {
        _callTask.cancel(true);
    }

    protected final App getApp() {
        return App.getInstance();
    }

    protected final User getUser() {
        return getApp().getCurrentUser();
    }

    protected final PushService getPushService() {

        return getApp().getPushService();

    }

    protected String getMethod() {
        return "GET";
    }

    protected int getRetryDelayInMilliSeconds() {
        // 3 * 60 * 1000 = 180000 ms, which is three minutes before each retry.
        return 3 * 60 * 1000;
    }

    /**
     * The default adds nothing, which yields an empty query and a URL ending in "?".
     */
    protected void addParameters(Map<String, String> parameters) {
    }

    /**
     * Runs on the worker thread before the response code is read; a ServerCallException thrown
     * here ends or retries the call according to its flag.
     */
    protected abstract void addHeaders(HttpsURLConnection request);

    protected abstract String getServerURL();

    protected void addSessionIdHeader(HttpsURLConnection request) {
        String sessionId = getApp().getCurrentUser().getSessionId();
        // No session header is sent when the user has no session id.
        if (sessionId != null) {
            request.setRequestProperty(SESSION_ID_HEADER, sessionId);
        }
    }

    protected void addInstallationIdHeader(HttpsURLConnection request) {
        UUID id = getApp().getInstallationId();
        String idStr = IdUtil.uuidToHexString(id);
        request.setRequestProperty(INSTALLATION_ID_HEADER, idStr);
    }

    protected void addTenantIdParameter(Map<String, String> parameters) {
        String tenantId = String.valueOf(getApp().getCoreServiceConfig().getTenantId());

        parameters.put(TENANT_ID_PARAMETER, tenantId);
    }

    protected void addPlatformParameter(Map<String, String> parameters) {
        parameters.put(PLATFORM_PARAMETER, ANDROID_PLATFORM);
    }

    protected void addLanguageParameter(Map<String, String> parameters) {
        ShopConfiguration shopConfiguration = getApp().getShopSelectionService().getSelectedShopConfiguration();
        // Without a selected shop, the language parameter is left out.
        if (shopConfiguration != null) {
            String language = shopConfiguration.getLanguage();
            parameters.put(LANGUAGE_PARAMETER, language);
        }
    }

    /**
     * Every failure is handled here: an IOException, including an encoding error, always leads to
     * a retry, while a ServerCallException retries only when its flag is true.
     */
    private void tryToSendCall() {
        try {
            buildAndSendRequest();
        } catch (ServerCallException exception) {
            if (exception.doRetry()) {
                retryCall();
            }
        } catch (IOException e) {
            retryCall();
        }
    }

    private void buildAndSendRequest() throws IOException {
        String parameters = buildParameters();
        HttpsURLConnection connection = initializeConnection(parameters);

        addHeaders(connection);

        // getResponseCode sends the request, so all headers must be set before this line.
        if (connection.getResponseCode() != 200) {
            throw new ServerCallException(true);
        }
        connection.disconnect();
    }

    private void retryCall() {
        try {
            // Retries recurse through tryToSendCall, so a changed session id or token is read
            // again; an interrupt ends the chain silently.
            Thread.sleep(getRetryDelayInMilliSeconds());
            tryToSendCall();
        } catch (InterruptedException e) {
        }
    }

    private String buildParameters() throws IOException {
        Map<String, String> parameters = new HashMap<String, String>();

        addParameters(parameters);

        return getParameterString(parameters);
    }

    private HttpsURLConnection initializeConnection(String parameters) throws IOException {
        // Parameters always go into the query string, whatever getMethod returns.
        URL httpsUrl = new URL(getServerURL() + "?" + parameters);
        HttpsURLConnection connection = (HttpsURLConnection) httpsUrl.openConnection();

        connection.setRequestMethod(getMethod());

        return connection;
    }

    private String getParameterString(Map<String, String> parameters)
            throws UnsupportedEncodingException {
        StringBuilder parameterString = new StringBuilder();

        // Example: tenantId=7 and platform=ANDROID give "tenantId=7&platform=ANDROID&" before the
        // last "&" is dropped; pair order follows HashMap iteration, not insertion.
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            appendSingleParameterEntry(parameterString, entry);
        }

        removeTrailingCharacter(parameterString);

        return parameterString.toString();
    }

    private void appendSingleParameterEntry(StringBuilder parameterString, Map.Entry<String, String> entry)
            throws UnsupportedEncodingException {
        parameterString.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
        parameterString.append("=");
        parameterString.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        parameterString.append("&");
    }

    private void removeTrailingCharacter(StringBuilder parameterString) {
        int length = parameterString.length();
        // Only the "&" left by the last pair is removed; an empty builder stays unchanged.
        if (length > 0) {
            parameterString.deleteCharAt(length - 1);
        }
    }

    /**
     * A static nested class holding the call explicitly; doInBackground runs the whole
     * send-and-retry loop on the pool thread.
     */
    private static class ServerCallTask extends AsyncTask<Void, Void, Void> {

        HTTPSServerCall _call;

        ServerCallTask(HTTPSServerCall call) {
            _call = call;
        }

        @Override
        protected Void doInBackground(Void... params) {
            _call.tryToSendCall();

            return null;
        }
    }
}
