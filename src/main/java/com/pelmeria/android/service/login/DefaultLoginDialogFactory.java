/*
 * Default login dialog factory, registered under the commerce path; it builds the plain user name
 * and password LoginDialog.
 */
package com.pelmeria.android.service.login;

import android.app.Dialog;
import android.content.Context;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LoginDialogFactory.class)
public class DefaultLoginDialogFactory implements LoginDialogFactory
{
    @Override
    public Dialog createLoginDialog(Context context, LoginDialog.Callback callback)
    {
        return new LoginDialog(context, callback);
    }
}
