/*
 * Owns the login session of the App. It runs at most one LoginRequest at a time and queues each
 * caller's LoginResponseHandler, so overlapping login calls share one request and all get its
 * single outcome. On the outcome it updates the current User, then notifies the queued handlers
 * and the weakly held LoginListeners. Logout starts a LogoutRequest but clears the user locally
 * and notifies listeners right away, without waiting for the server. stop() drops the request
 * reference, the queued handlers and the listeners.
 */
package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleFactory;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.ifxshop.R;
import com.pelmeria.xml.AuthenticationException;
import com.pelmeria.xml.LoginResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.WeakHashMap;

public class LoginService {

    public interface LoginListener {

        void onLoggedIn();

        void onLoggedOut();
    }

    /**
     * Event codes passed to notifyListeners to pick onLoggedIn or onLoggedOut.
     */
    private static final int EVENT_LOGGED_IN = 1;
    private static final int EVENT_LOGGED_OUT = 2;


    /**
     * Set while a login request is in flight and reset to null by each outcome callback in
     * loginInternal.
     */
    private LoginRequest _loginRequest;
    private App _app;
    /**
     * Only the keys are used, as a weak set; a listener referenced nowhere else can be garbage
     * collected and silently stop receiving events.
     */
    private WeakHashMap<LoginListener, Object> _listeners;
    /**
     * Handlers waiting on the current request; each outcome notifies all of them and then empties
     * the list.
     */
    private LinkedList<LoginResponseHandler> _loginResponseHandlers;

    public LoginService(App app) {
        _app = app;
        _listeners = new WeakHashMap<LoginListener, Object>();
        _loginResponseHandlers = new LinkedList<LoginResponseHandler>();
    }

    public void addLoginListener(LoginListener listener) {
        synchronized (_listeners) {
            // Adding the same listener twice keeps one entry, so it is notified once per event.
            _listeners.put(listener, null);
        }
    }

    /**
     * Cancel a pending login request.
     */
    public void cancelLogin() {
        // Does nothing when no request is in flight.
        if (_loginRequest != null) {
            _loginRequest.cancel(true);
        }
    }

    /**
     * Determine whether an login is pending.
     *
     * @return {@code true} if a login is pending, {@code false} otherwise.
     */
    public boolean hasPendingLogin() {
        final App app = getApp();
        final User user = app.getCurrentUser();
        // Pending means credentials are stored but no session exists yet: a name "a", a password
        // "p" and a null session id give true.
        return (user.getName() != null) && (user.getPassword() != null) && (user.getSessionId() == null);
    }

    /**
     * Determine whether the user is logged in or not.
     *
     * @return {@code false} if the user is logged in or not required to do so,
     * otherwise {@code true}.
     */
    public boolean isLoginNeeded() {
        final App app = getApp();
        final User user = app.getCurrentUser();
        // Login is needed only if the user is not logged in, the app config flag hasInitialLogin
        // is true, and the user is not anonymous.
        return (! user.isLoggedIn()) && app.getConfigBool(R.bool.hasInitialLogin)
                && (!user.isAnonymous());
    }

    /**
     * Perform a login for a pending user.
     */
    public void login(Context context, ProgressListener progressListener, LoginResponseHandler responseHandler) {
        final User user = getApp().getCurrentUser();
        final Principal principal = user.getPrincipal();
        final String password = user.getPassword();
        // Uses the stored credentials and flags the login as a reauthentication when it reaches
        // user.onLogin.
        loginInternal(context, principal, password, true, progressListener, responseHandler);
    }

    /**
     * Perform a login.
     */
    public void login(Context context, Principal principal, String password, ProgressListener progressListener,
                      LoginResponseHandler responseHandler) {
        // Uses explicit credentials, so isReauthentication is false.
        loginInternal(context, principal, password, false, progressListener, responseHandler);
    }

    /**
     * Perform a logout.
     */
    public void logout(Context context) {
        logout(context, null);
    }

    /**
     * Perform a logout.
     */
    public void logout(Context context, LogoutResponseHandler responseHandler) {
        logoutInternal(context, responseHandler);
    }

    /**
     * Remove the given login listener.
     *
     * @param listener The login listener.
     */
    public void removeLoginListener(LoginListener listener) {
        synchronized (_listeners) {
            _listeners.remove(listener);
        }
    }

    public void start() {
    }

    public void stop() {
        // Drops the reference without cancelling the request; a request still running then
        // notifies an empty handler list.
        _loginRequest = null;
        _loginResponseHandlers.clear();
        _listeners.clear();
    }

    /**
     * Register a login response handler.
     *
     * @param loginResponder handler to be notified when the login request ends
     * @return number of registered handlers, including this one
     */
    private int addLoginResponseHandler(LoginResponseHandler loginResponder) {
        // Adding and reading the size under one lock gives each caller a distinct position; the
        // first caller gets 1.
        synchronized (_loginResponseHandlers) {
            _loginResponseHandlers.add(loginResponder);
            return _loginResponseHandlers.size();
        }
    }

    private App getApp() {
        return _app;
    }

    private void loginInternal(Context context, Principal principal, String password, boolean isReauthentication,
                               ProgressListener progressListener, LoginResponseHandler responseHandler) {

        // Only the caller that gets position 1 starts a request; a call that arrives while a
        // request is running gets 2 or more and just waits for the shared outcome.
        final int eventSeq = addLoginResponseHandler(responseHandler);

        if (eventSeq == 1) {
            final User user = getApp().getCurrentUser();

            _loginRequest = new LoginRequest(context, principal, password, new LoginResponseHandler() {

                @Override
                public void loginRequestCancelled() {

                    // A cancelled login clears the session id and saves the user.
                    user.setSessionId(null);
                    user.save();
                    notifyLoginRequestCancelled();
                    _loginRequest = null;
                }

                @Override
                public void loginRequestCompleted(LoginResult response) {
                    final String sessionId = response.getSessionId();

                    final RoleFactory roleFactory = getApp().getRoleFactory();
                    // The permissions returned by the server become the user's Role.
                    final Role role = roleFactory.buildRole(response.getPermissions());

                    // The user is updated before handlers and listeners run, so their callbacks
                    // already see the logged-in state.
                    user.onLogin(principal, password, sessionId, role, isReauthentication);
                    notifyLoginRequestCompleted(response);
                    notifyListeners(EVENT_LOGGED_IN);

                    _loginRequest = null;
                }

                @Override
                public void loginRequestFailed(Exception e) {

                    // Only a rejected login clears the session; I/O and other failures leave the
                    // stored session id untouched.
                    if (e instanceof AuthenticationException) {
                        user.setSessionId(null);
                        user.save();
                    }

                    notifyLoginRequestFailed(e);
                    _loginRequest = null;
                }
            });

            if (progressListener != null) {
                _loginRequest.setProgressListener(progressListener);
            }

            // Starts the request; its outcome comes back through the anonymous handler above.
            _loginRequest.execute((Void[]) null);
        }
    }

    /**
     * Wraps responseHandler so that each callback is forwarded only when it is not null.
     */
    private void logoutInternal(Context context, final LogoutResponseHandler responseHandler) {
        final LogoutRequest request = new LogoutRequest(context, new LogoutResponseHandler() {

            @Override
            public void logoutRequestCancelled() {
                if (responseHandler != null) {
                    responseHandler.logoutRequestCancelled();
                }
            }

            @Override
            public void logoutRequestCompleted() {
                if (responseHandler != null) {
                    responseHandler.logoutRequestCompleted();
                }
            }

            @Override
            public void logoutRequestFailed(Exception error) {
                if (responseHandler != null) {
                    responseHandler.logoutRequestFailed(error);
                }
            }
        });
        // Started before the local logout below, because LogoutRequest reads the session id in
        // onPreExecute.
        request.execute((Void[]) null);

        final User user = getApp().getCurrentUser();

        // The local logout happens whatever the server later answers.
        user.onLogout();

        notifyListeners(EVENT_LOGGED_OUT);
    }

    private void notifyListeners(int event) {
        final ArrayList<LoginListener> listeners;

        synchronized (_listeners) {
            // Listeners are copied under the lock and called outside it, so a callback can add or
            // remove listeners.
            listeners = new ArrayList<LoginListener>(_listeners.keySet());
        }

        for (LoginListener listener : listeners) {
            switch (event) {
                case EVENT_LOGGED_IN:
                    listener.onLoggedIn();
                    break;

                case EVENT_LOGGED_OUT:
                    listener.onLoggedOut();
                    break;
            }
        }
    }

    private void notifyLoginRequestCancelled() {
        synchronized (_loginResponseHandlers) {

            // Each handler gets the outcome once, then the list is cleared so the next login call
            // gets position 1 and starts a new request.
            for (LoginResponseHandler responder : _loginResponseHandlers) {
                responder.loginRequestCancelled();
            }
            _loginResponseHandlers.clear();
        }
    }

    private void notifyLoginRequestCompleted(LoginResult response) {
        synchronized (_loginResponseHandlers) {

            for (LoginResponseHandler responder : _loginResponseHandlers) {
                responder.loginRequestCompleted(response);
            }
            _loginResponseHandlers.clear();
        }
    }

    private void notifyLoginRequestFailed(Exception e) {
        synchronized (_loginResponseHandlers) {

            for (LoginResponseHandler responder : _loginResponseHandlers) {
                responder.loginRequestFailed(e);
            }
            _loginResponseHandlers.clear();
        }
    }
}
