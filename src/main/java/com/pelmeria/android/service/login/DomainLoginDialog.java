/*
 * Login dialog variant that adds a domain field and logs in with a DomainUserPrincipal built from
 * name and domain. It inflates the login_domain layout and reuses LoginDialog's setupView for user
 * name, password, buttons and result handling. The domain is prefilled from the current user's
 * principal. All three fields must be non-empty before LoginService is called.
 */
package com.pelmeria.android.service.login;

import android.content.Context;
import android.widget.EditText;

import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;

/**
 * Variant of the {@link LoginDialog} for Domain-Users.
 */
public class DomainLoginDialog extends LoginDialog
{
    protected static final boolean LOG_DEBUG = false;

    /**
     * Bound in setupView, so the login_domain layout must contain R.id.login_domain.
     */
    protected EditText _domainView;

    public DomainLoginDialog(Context context, Callback callback)
    {
        super(context, callback);
    }

    @Override
    protected void createView()
    {
        setContentView(R.layout.login_domain);
        setupView();
    }

    @Override
    protected void doLogin()
    {
        String domain = getDomain();
        String name = getUsername();
        String pass = getPassword();

        // Empty fields only show a toast, and the dialog stays open for correction.
        if (!validateInput())
        {
            showMissingInputAlert();
        }
        else
        {
            DomainUserPrincipal principal = new DomainUserPrincipal(name, domain);

            LoginService loginService = getApp().getLoginService();
            ProgressListener progressListener = new LoadingDialogProgressListener(getContext());
            //@formatter:off
            loginService.login(getContext(), principal, pass, progressListener, this);
            //@formatter:on
        }
    }

    @Override
    protected void setupView()
    {
        // The base setup binds the user name and password views that getUsername and getPassword
        // read.
        super.setupView();

        User user = getApp().getCurrentUser();
        Principal principal = user.getPrincipal();

        _domainView = (EditText) findViewById(R.id.login_domain);
        // A stored principal of another type is reported through IfxAssert.fail and the domain is
        // not prefilled.
        if (principal != null)
        {
            if (principal instanceof DomainUserPrincipal)
            {
                DomainUserPrincipal domainUserPrincipal = (DomainUserPrincipal) principal;
                String domain = domainUserPrincipal.getDomain();
                _domainView.setText(domain);
            }
            else
            {
                IfxAssert.fail("Not a DomainUserPrincipal: " + principal);
            }
        }
    }

    protected String getDomain()
    {
        return _domainView.getText().toString();
    }

    protected String getPassword()
    {
        return _passwordView.getText().toString();
    }

    protected String getUsername()
    {
        return _usernameView.getText().toString();
    }

    protected boolean validateInput()
    {
        String domain = getDomain();
        String name = getUsername();
        String pass = getPassword();

        // Empty means exactly "", so whitespace passes, e.g. a domain of a single space is
        // accepted.
        return !(name.equals("") || domain.equals("") || pass.equals(""));
    }
}
