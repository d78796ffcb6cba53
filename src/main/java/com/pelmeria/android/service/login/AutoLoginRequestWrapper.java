/*
 * Runs a request that needs an authenticated session and, when the server reports the session as
 * expired, logs in once and resends the request. Subclasses implement sendRequest; execute hands
 * it an AutoLoginResponseHandler, which forwards success, cancellation and other failures to the
 * caller's ResponseHandler. On session expiry it calls LoginService.login through an
 * AuthenticateResponseHandler, which asks for a password on authentication errors and retries. A
 * completed login resends the original request through the same handler, and a second expiry shows
 * an error dialog instead.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.xml.LoginResult;

/**
 * Provides a convenient way to wrap requests that require an authenticated user. The wrapper will trigger login
 * procedures if appropriate and try to repeat the original request.
 */
public abstract class AutoLoginRequestWrapper<Response>
{
    private ActivityBase _activity;
    /**
     * Every outcome is forwarded here, so it must be set by constructor or setResponseHandler
     * before execute.
     */
    private ResponseHandler<Response> _responseHandler;

    public AutoLoginRequestWrapper(ActivityBase activity)
    {
        _activity = activity;
    }

    public AutoLoginRequestWrapper(ActivityBase activity, ResponseHandler<Response> responseHandler)
    {
        _activity = activity;
        _responseHandler = responseHandler;
    }

    /**
     * Each call creates a fresh handler, so the one-time automatic login allowance starts over for
     * every execute.
     */
    public void execute()
    {
        sendRequest(new AutoLoginResponseHandler());
    }

    public ActivityBase getActivity()
    {
        return _activity;
    }

    public Context getContext()
    {
        return _activity;
    }

    public ResponseHandler<Response> getResponseHandler()
    {
        return _responseHandler;
    }

    public void setResponseHandler(ResponseHandler<Response> responseHandler)
    {
        _responseHandler = responseHandler;
    }

    /**
     * Subclasses send their request and report its outcome to the given handler; this can run
     * twice, once from execute and again after a completed login.
     */
    protected abstract void sendRequest(ResponseHandler<Response> responseHandler);

    /**
     * Changes the request to failed state independently from the actual request (e.g. automatic login or entering a new
     * password failed). Do NOT override.
     */
    protected void requestFailed(Exception e)
    {
        // Goes straight to the caller's handler, skipping the session-expiry handling.
        _responseHandler.onRequestFailed(e);
    }

    protected class AutoLoginResponseHandler implements ResponseHandler<Response>, LoginResponseHandler
    {
        /**
         * Cleared on the first session expiry and never set again, so an expiry after the resend
         * leads to the error dialog.
         */
        private boolean _isFirstLoginAttempt = true;

        /**
         * Cancelling the login informs no one, so the caller's handler receives neither a
         * completion nor a failure.
         */
        @Override
        public void loginRequestCancelled()
        {
            // nothing to do
        }

        @Override
        public void loginRequestCompleted(LoginResult response)
        {
            // Resends with this same handler, so a further session expiry sees
            // _isFirstLoginAttempt as false.
            sendRequest(this);
        }

        @Override
        public void loginRequestFailed(Exception e)
        {
            requestFailed(e);
        }

        @Override
        public void onRequestCancelled()
        {
            _responseHandler.onRequestCancelled();
        }

        @Override
        public void onRequestCompleted(Response response)
        {
            _responseHandler.onRequestCompleted(response);
        }

        @Override
        public void onRequestFailed(Exception e)
        {
            App app = App.getInstance();
            WebserviceErrorHandler errorHandler = app.getWebserviceErrorHandler();
            // Only session expiry starts the login flow; any other error passes through unchanged.
            if (errorHandler.isSessionExpiredException(e))
            {
                if (_isFirstLoginAttempt)
                {
                    LoginService loginService = app.getLoginService();
                    ProgressListener progressListener = new LoadingDialogProgressListener(getContext());
                    //@formatter:off
                    loginService.login(getContext(), progressListener, new AuthenticateResponseHandler(this));
                    //@formatter:on
                }
                else
                {
                    // new attempt starts a new sequence, so show an alert instead of re-invoke login
                    showErrorDialog(e);
                }
                // after login/authentication, this response handler will be used again, so don't forget to disable the first-login-flag after the first-login-attempt
                _isFirstLoginAttempt = false;
            }
            else
            {
                // Report other errors directly to the registered response handler
                requestFailed(e);
            }
        }

        /**
         * The caller's onRequestFailed fires only when the user taps OK on this alert.
         */
        private void showErrorDialog(final Exception e)
        {
            App app = App.getInstance();
            WebserviceErrorHandler errorHandler = app.getWebserviceErrorHandler();
            //@formatter:off
            String alertMessage = errorHandler.getAlertMessage(getContext(), e);
            //@formatter:on

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.error);
            builder.setMessage(alertMessage);
            builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    getResponseHandler().onRequestFailed(e);
                }
            });
            getActivity().showDialog(builder.create());
        }
    }

    /**
     * Wraps another LoginResponseHandler so that authentication failures prompt for a password
     * instead of failing the request, while success and cancellation pass straight through.
     */
    protected class AuthenticateResponseHandler implements LoginResponseHandler
    {
        private LoginResponseHandler _loginResponseHandler;

        public AuthenticateResponseHandler(LoginResponseHandler loginResponseHandler)
        {
            _loginResponseHandler = loginResponseHandler;
        }

        @Override
        public void loginRequestCancelled()
        {
            _loginResponseHandler.loginRequestCancelled();
        }

        @Override
        public void loginRequestCompleted(LoginResult response)
        {
            _loginResponseHandler.loginRequestCompleted(response);
        }

        @Override
        public void loginRequestFailed(Exception e)
        {
            App app = App.getInstance();
            WebserviceErrorHandler errorHandler = app.getWebserviceErrorHandler();
            // Any login failure other than an authentication error fails the wrapped request.
            if (errorHandler.isAuthenticationException(e))
            {
                showPasswordDialog();
            }
            else
            {
                requestFailed(e);
            }
        }

        /**
         * Logs in again with the entered password and this same handler, so each further
         * authentication error shows the dialog again, with no retry limit.
         */
        private void showPasswordDialog()
        {
            //@formatter:off
            PasswordDialog passwordDialog = new PasswordDialog(getContext(), false, new PasswordDialog.OnPasswordEnteredListener()
            //@formatter:on
            {
                @Override
                public void onPasswordEntered(String password)
                {
                    App app = App.getInstance();
                    LoginService loginService = app.getLoginService();
                    ProgressListener progressListener = new LoadingDialogProgressListener(getContext());
                    //@formatter:off
                    loginService.login(getContext(), progressListener, AuthenticateResponseHandler.this);
                    //@formatter:on
                }
            });

            getActivity().showDialog(passwordDialog);
        }
    }

}
