/*
 * Login dialog factory that builds a DomainLoginDialog, so the login screen also asks for a
 * domain.
 */
package com.pelmeria.android.service.login;

import android.app.Dialog;
import android.content.Context;

public class DomainLoginDialogFactory implements LoginDialogFactory
{
    @Override
    public Dialog createLoginDialog(Context context, LoginDialog.Callback callback)
    {
        return new DomainLoginDialog(context, callback);
    }
}
