/*
 * Runs the user-facing login and logout flows on top of the app's LoginService and SyncService,
 * shows dialogs on the given ActivityBase, and reports the outcome to a LoginCallback or
 * LogoutResponseHandler. When user bidirectional sync is enabled, logout runs a sync first and
 * logs out only after the sync finishes or the user confirms after a failure. Reauthentication
 * reuses the stored principal and password when both exist; otherwise it shows a login dialog
 * built by a LoginDialogFactory. A failed reauthentication falls back to RetryableLogin's password
 * prompt. A login from the login screen is followed by a sync, and if that sync fails the stored
 * credentials and user data are cleared.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.sync.DefaultSyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.service.sync.SyncViewController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.xml.AuthenticationException;
import com.pelmeria.xml.LoginResult;

@Product(path = "commerce", productId = LoginManager.class)
public class LoginManagerImpl implements LoginManager {

    private static final boolean LOG_DEBUG = false;

    /**
     * Logs out, syncing first when bidirectional user sync is enabled, and reports the result to
     * responseHandler through LoginService.logout or, if the user backs out, through
     * logoutRequestCancelled.
     */
    @Override
    public void logout(final ActivityBase activity, final LogoutResponseHandler responseHandler) {
        final App app = activity.getApp();
        // The activity is also kept as a plain Context so the anonymous listeners below can pass
        // it to LoginService and the dialog builder.
        final Context context = activity;

        if (app.getCoreServiceConfig().isUserBidiSyncEnabled()) {

            // LogoutSyncErrorHandler turns sync errors into an immediate cancel instead of a retry
            // prompt.
            app.getSyncService().startSync(new SyncService.SyncCompletionListener() {
                @Override
                public void onSyncFailed(SyncHandle syncHandle) {
                    // After a failed sync the user picks one of two outcomes: log out anyway, or
                    // cancel the logout and keep the session.
                    final AlertDialogBuilder builder = new AlertDialogBuilder(context);

                    builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_NEGATIVE);
                    builder.setTitle(R.string.error);
                    builder.setMessage(R.string.logout_error_msg);

                    builder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logs out even though the sync did not succeed.
                            app.getLoginService().logout(context, responseHandler);
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            responseHandler.logoutRequestCancelled();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    // Taps outside the dialog cannot close it, so closing it by touch always goes
                    // through one of the two buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    activity.showDialog(dialog);
                }

                @Override
                public void onSyncFinished(SyncHandle syncHandle) {
                    app.getLoginService().logout(context, responseHandler);
                }
            }, new SyncViewController(activity), new LogoutSyncErrorHandler(activity));

        } else {
            // With sync disabled, logout goes straight to LoginService.
            app.getLoginService().logout(context, responseHandler);
        }
    }

    /**
     * Uses the stored principal and password for a silent login when both exist; otherwise asks
     * for credentials through a login dialog.
     */
    @Override
    public void reauthenticateOrShowLoginScreen(ActivityBase activity, final LoginCallback loginCallback) {
        final App app = activity.getApp();
        final Context context = activity;
        final User user = app.getCurrentUser();
        final Principal principal = user.getPrincipal();
        final String password = user.getPassword();

        // Both values are needed; if either is null (for example the password was cleared after a
        // failed login), the dialog path runs instead.
        if ((principal != null) && (password != null)) {
            final LoginService loginService = app.getLoginService();
            final ProgressListener progressListener = new LoadingDialogProgressListener(context);

            // This login overload reads the principal and password again from the current user and
            // marks the login as a reauthentication.
            loginService.login(context, progressListener, new LoginResponseHandler() {
                @Override
                public void loginRequestCancelled() {
                    // A cancelled request is reported to the caller as a failed login.
                    loginCallback.onLoginFailed();
                }

                @Override
                public void loginRequestCompleted(LoginResult response) {
                    loginCallback.onLoginCompleted();
                }

                @Override
                public void loginRequestFailed(Exception e) {
                    // On any error the result is reported later by showLoginFailedDialog, which
                    // asks for the password again.
                    showLoginFailedDialog(activity, loginCallback);
                }
            });

        } else {
            final LoginDialogFactory factory = Factory.instance.create(LoginDialogFactory.class, context);
            LoginDialog.Callback cb = new LoginDialog.Callback() {

                @Override
                public void onLoginCanceled(Dialog dialog) {
                    // Each dialog callback dismisses the dialog before notifying loginCallback.
                    dialog.dismiss();
                    loginCallback.onLoginFailed();
                }

                @Override
                public void onLoginCompleted(Dialog dialog) {
                    dialog.dismiss();
                    loginCallback.onLoginCompleted();
                }
            };
            final Dialog loginDialog = factory.createLoginDialog(context, cb);
            activity.showDialog(loginDialog);
        }
    }

    /**
     * Starts a RetryableLogin password prompt unless one is already active; in that case nothing
     * is shown and loginCallback is not called from here.
     */
    @Override
    public void showLoginFailedDialog(ActivityBase activity, final LoginCallback loginCallback) {
        final App app = activity.getApp();

        if (! RetryableLogin.isRunning()) {
            RetryableLogin login = new RetryableLogin(activity, new LoginResponseHandler() {
                @Override
                public void loginRequestCancelled() {
                    if (loginCallback != null)
                        loginCallback.onLoginFailed();
                }

                @Override
                public void loginRequestCompleted(LoginResult response) {
                    // Login completed, refresh your view now.
                    if (loginCallback != null)
                        loginCallback.onLoginCompleted();
                }

                @Override
                public void loginRequestFailed(Exception e) {
                    // Only an authentication error clears the stored credentials and user data;
                    // network and other errors keep them.
                    if (e instanceof AuthenticationException) {
                        app.getCurrentUser().clearCredentialsAndUserData();
                    }

                    if (loginCallback != null)
                        loginCallback.onLoginFailed();
                }
            }, true);

            // Begins with the password prompt instead of retrying the stored password.
            login.showPasswordDialog();
        }
    }

    /**
     * Shows the login dialog; after a successful login it either syncs first or reports success
     * right away, depending on whether bidirectional sync is enabled.
     */
    @Override
    public void showLoginScreen(ActivityBase activity, final LoginCallback loginCallback) {
        final App app = activity.getApp();
        final Context context = activity;
        final LoginDialogFactory factory = Factory.instance.create(LoginDialogFactory.class, context);
        final LoginDialog.Callback loginCallbackDialogCallback = new LoginDialog.Callback() {
            @Override
            public void onLoginCanceled(Dialog dialog) {
                dialog.dismiss();
                if (loginCallback != null)
                    loginCallback.onLoginFailed();
            }

            @Override
            public void onLoginCompleted(Dialog dialog) {
                dialog.dismiss();

                // With sync enabled, loginCallback is told about the result only when the sync
                // ends, through LoginSyncCompletionListener.
                if (app.getCoreServiceConfig().isUserBidiSyncEnabled()) {
                    final SyncService syncService = app.getSyncService();

                    syncService.startSync(
                            new LoginSyncCompletionListener(loginCallback),
                            new SyncViewController(activity),
                            new DefaultSyncErrorHandler(activity));

                } else {
                    if (loginCallback != null)
                        loginCallback.onLoginCompleted();
                }
            }
        };

        final Dialog dialog = factory.createLoginDialog(context, loginCallbackDialogCallback);
        activity.showDialog(dialog);
    }

    /**
     * Reports a sync that follows a login to the callback; a failed sync undoes the login by
     * clearing the stored credentials and user data. The callback may be null.
     */
    protected static class LoginSyncCompletionListener implements SyncService.SyncCompletionListener {

        private LoginCallback _loginCallback;

        public LoginSyncCompletionListener(LoginCallback loginCallback) {
            _loginCallback = loginCallback;
        }

        @Override
        public void onSyncFailed(SyncHandle syncHandle) {
            // No activity is held here, so the App singleton supplies the current user.
            final App app = App.getInstance();

            app.getCurrentUser().clearCredentialsAndUserData();

            if (_loginCallback != null) {
                _loginCallback.onLoginFailed();
            }
        }

        @Override
        public void onSyncFinished(SyncHandle syncHandle) {
            if (_loginCallback != null) {
                _loginCallback.onLoginCompleted();
            }
        }
    }

    /**
     * Sync error handler for logout that never offers a retry.
     */
    public static class LogoutSyncErrorHandler extends DefaultSyncErrorHandler {

        public LogoutSyncErrorHandler(ActivityBase activity) {
            super(activity);
        }

        /**
         * Runs the cancel action at once, whatever the error message or authenticationFailed flag.
         */
        @Override
        protected void showRetryDialog(String errorMessage, Runnable onClickRetry, Runnable onClickCancel, boolean authenticationFailed) {
            // Cancel logout if sync fails.
            onClickCancel.run();
        }
    }
}
