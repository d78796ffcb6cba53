package com.pelmeria.android.service.login;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginManager
{
    public void logout(ActivityBase activity, LogoutResponseHandler responseHandler);

    /**
     * Shows the login screen if a reauthentication is necessary; otherwise the callback is fired without any dialog.
     * 
     * @param activity
     *            activity, with which lifecycle the dialog should be bound to.
     * @param callback
     *            gets fired, when the activity has successfully been reauthenticated, or no reauthentication is
     *            required.
     */
    public void reauthenticateOrShowLoginScreen(ActivityBase activity, LoginCallback callback);

    /**
     * Shows an error for a failed login and reports the outcome through the callback.
     */
    public void showLoginFailedDialog(ActivityBase activity, LoginCallback loginCallback);

    public void showLoginScreen(ActivityBase activity, LoginCallback loginCallback);

    /**
     * Exactly one of the two methods fires per login interaction.
     */
    public static interface LoginCallback
    {
        public void onLoginCompleted();

        public void onLoginFailed();
    }
}
