/*
 * Performs a single login against the web service in the background. On the worker thread it
 * converts the stored Principal into the SOAP principal type and calls login with the app's
 * request context and device. It then passes the cancel, error or completion callback of
 * AbsLoginRequest to one LoginResponseHandler. LoginService creates it with a handler that updates
 * the current user.
 */
package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.PrincipalFactory;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.xml.AuthenticationException;
import com.pelmeria.xml.DomainException;
import com.pelmeria.xml.LoginResult;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

public class LoginRequest extends AbsLoginRequest<Void, Void, LoginResult> {

    private Principal _principal;
    private String _password;
    private LoginResponseHandler _responseHandler;

    /**
     * Package-private so that only this package, such as LoginService, can create requests;
     * responseHandler may be null, in which case outcomes are dropped.
     */
    LoginRequest(Context context, Principal principal, String password,
                 LoginResponseHandler responseHandler) {

        super(context);
        _principal = principal;
        _password = password;
        _responseHandler = responseHandler;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        final boolean result = super.cancel(mayInterruptIfRunning);
        // Cancelling the task alone would leave the network call blocked, so the login transport
        // is also aborted after super.cancel has marked the task cancelled.
        TransportUtil.cancelAsync(getWebService().getLoginTransport());
        return result;
    }

    @Override
    protected LoginResult doInBackground(Void... args) throws RemoteException, IOException, AuthenticationException, DomainException {
        final App app = App.getInstance();
        final Device device = app.getDevice();
        final RequestContext requestContext = app.getRequestContext();
        // The app's own Principal is converted to the SOAP type that the web service expects.
        final com.pelmeria.xml.types.Principal soapPrincipal = PrincipalFactory.buildSoapPrincipal(_principal);
        // The checked exceptions declared above are what the base class hands to onError.
        return getWebService().login(soapPrincipal, _password, requestContext, device);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Each outcome callback runs the base class behaviour first, then notifies the handler if
        // one was given.
        if (_responseHandler != null) {
            _responseHandler.loginRequestCancelled();
        }
    }

    @Override
    protected void onError(Exception error) {
        super.onError(error);

        if (_responseHandler != null) {
            _responseHandler.loginRequestFailed(error);
        }
    }

    @Override
    protected void onPostExecute(LoginResult response) {
        super.onPostExecute(response);

        if (_responseHandler != null) {
            _responseHandler.loginRequestCompleted(response);
        }
    }
}
