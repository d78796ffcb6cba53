/*
 * Default logo strategy, registered under the commerce path; it ignores the context and always
 * returns the login_logo drawable.
 */
package com.pelmeria.android.service.login;

import android.content.Context;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LoginLogoStrategy.class)
public class DefaultLoginLogoStrategy implements LoginLogoStrategy
{
    @Override
    public int getLogo(Context context)
    {
        return R.drawable.login_logo;
    }
}
