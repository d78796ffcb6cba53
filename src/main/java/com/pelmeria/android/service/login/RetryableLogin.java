/*
 * Runs an interactive reauthentication loop: it asks for the password, saves it to the current
 * user, and logs in through LoginService with a loading dialog. Each time the server rejects the
 * credentials with an AuthenticationException, the prompt appears again. Any other error, or
 * pressing Cancel in the dialog, ends the loop with loginRequestFailed on the wrapped handler;
 * success and request cancellation are forwarded as they are. The static _running flag marks an
 * active loop across all instances, and LoginManagerImpl checks it so that prompts do not stack.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.ifxshop.R;
import com.pelmeria.xml.AuthenticationException;
import com.pelmeria.xml.LoginResult;

import java.io.IOException;

public class RetryableLogin implements LoginResponseHandler {

    /**
     * Shared by all instances; it is true from the first prompt or login until success,
     * cancellation or fail().
     */
    private static boolean _running;

    private ActivityBase _activity;
    private App _app;
    private LoginResponseHandler _responseHandler;
    private boolean _showLoadingIndicator;

    public RetryableLogin(ActivityBase activity, LoginResponseHandler responseHandler, boolean showLoadingIndicator) {
        _app = App.getInstance();
        _activity = activity;
        _responseHandler = responseHandler;
        _showLoadingIndicator = showLoadingIndicator;
    }

    @Override
    public void loginRequestCancelled() {
        _running = false;
        // _responseHandler is called without a null check, so it must be given.
        _responseHandler.loginRequestCancelled();
    }

    @Override
    public void loginRequestCompleted(LoginResult response) {
        _running = false;
        _responseHandler.loginRequestCompleted(response);
    }

    @Override
    public void loginRequestFailed(Exception e) {
        // Only an authentication error asks for the password again; an IOException or any other
        // error ends the loop through fail().
        if (e instanceof AuthenticationException) {
            showPasswordDialog();

        } else if (e instanceof IOException) {
            fail(e);

        } else {
            fail(e);
        }
    }

    public static boolean isRunning() {
        return _running;
    }

    public void cancel() {
        // Cancels whatever login request LoginService currently has in flight, which is shared
        // with any other waiting callers.
        _app.getLoginService().cancelLogin();
    }

    public void execute() {
        // Tries the password already stored for the user, without prompting first.
        doLogin();
    }

    public void showPasswordDialog() {
        // Set before the dialog appears, so isRunning reports true while the user is still typing.
        _running = true;

        final Context context = _activity;
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);

        builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_NEGATIVE);
        builder.setTitle(R.string.authentication_failed);

        final View view = LayoutInflater.from(context).inflate(R.layout.password_dialog, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        builder.setView(view);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Whitespace is trimmed and the result is saved even when it is empty.
                final String password = editText.getText().toString().trim();
                final User user = _app.getCurrentUser();
                user.setPassword(password);
                user.save();
                doLogin();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final User user = _app.getCurrentUser();
                // Cancelling clears the stored credentials and reports a synthetic
                // AuthenticationException, so a wrapping handler that reacts to authentication
                // errors treats it like a rejected login.
                user.clearCredentials();
                user.save();
                fail(new AuthenticationException("cancelled"));
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        _activity.showDialog(dialog);
    }

    private void doLogin() {
        _running = true;
        final LoginService loginService = _app.getLoginService();
        final ProgressListener progressListener = new LoadingDialogProgressListener(_activity);
        // This object is the response handler, so the outcome comes back to the loginRequest
        // methods above; if a login is already in flight, LoginService adds this handler to it
        // instead of starting another.
        loginService.login(_activity, progressListener, this);
    }

    private void fail(Exception e) {
        _running = false;
        _responseHandler.loginRequestFailed(e);
    }
}
