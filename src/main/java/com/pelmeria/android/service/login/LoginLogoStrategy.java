/*
 * Pluggable source of the drawable resource id for the login logo.
 */
package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginLogoStrategy
{
    int getLogo(Context context);
}
