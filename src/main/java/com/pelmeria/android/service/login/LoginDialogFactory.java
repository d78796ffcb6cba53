/*
 * Pluggable factory for the login dialog, resolved through the component factory.
 */
package com.pelmeria.android.service.login;

import android.app.Dialog;
import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginDialogFactory
{
    Dialog createLoginDialog(Context context, LoginDialog.Callback callback);
}
