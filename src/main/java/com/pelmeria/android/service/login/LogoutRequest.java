/*
 * Performs a logout against the web service in the background. onPreExecute copies the current
 * user's session id, and doInBackground sends it with the app's request context and device. The
 * outcome goes to an optional LogoutResponseHandler, and cancel also aborts the logout transport.
 */
package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

public class LogoutRequest extends AbsLoginRequest<Void, Void, Void> {

    private LogoutResponseHandler _responseHandler;
    /**
     * The session id is copied in onPreExecute so that the request still has it after LoginService
     * clears the user locally; it stays null until then.
     */
    private String _sessionId;

    LogoutRequest(Context context, LogoutResponseHandler responseHandler) {
        super(context);
        _responseHandler = responseHandler;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        final boolean result = super.cancel(mayInterruptIfRunning);
        // The logout transport is aborted too, so a blocked network call returns after the task is
        // cancelled.
        TransportUtil.cancelAsync(getWebService().getLogoutTransport());
        return result;
    }

    @Override
    protected Void doInBackground(Void... args) throws RemoteException, IOException {
        final App app = App.getInstance();
        final Device device = app.getDevice();
        final RequestContext requestContext = app.getRequestContext();
        // Sends whatever session id was copied, which is null if the user had no session.
        getWebService().logout(requestContext, _sessionId, device);
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (_responseHandler != null) {
            _responseHandler.logoutRequestCancelled();
        }
    }

    @Override
    protected void onError(Exception error) {
        super.onError(error);

        if (_responseHandler != null) {
            _responseHandler.logoutRequestFailed(error);
        }
    }

    @Override
    protected void onPostExecute(Void response) {
        super.onPostExecute(response);

        if (_responseHandler != null) {
            _responseHandler.logoutRequestCompleted();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        final App app = App.getInstance();
        final User user = app.getCurrentUser();
        _sessionId = user.getSessionId();
    }
}
