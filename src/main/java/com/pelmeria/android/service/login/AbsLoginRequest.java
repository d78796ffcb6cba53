package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AsyncLoader;
import com.pelmeria.xml.LoginPortType;

/**
 * Base of the login and logout requests: a loader showing the loading dialog, talking to the
 * login web service at the app's login URL.
 */
abstract class AbsLoginRequest<Params, Progress, Result> extends AsyncLoader<Params, Progress, Result> {

    /**
     * Created lazily by getWebService under this object's lock, so callers on different threads
     * share one instance for this request.
     */
    private LoginPortType _webService;

    AbsLoginRequest(Context context) {
        super(context);
    }

    /**
     * Created once per request, so a cancel reaches the transport of this request's call.
     */
    protected synchronized LoginPortType getWebService() {
        if (_webService == null) {
            _webService = new LoginPortType(App.getInstance().getLoginURL());
        }
        return _webService;
    }
}
