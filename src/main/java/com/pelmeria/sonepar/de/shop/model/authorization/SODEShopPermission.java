/*
 * Holds the permission constant that controls reading quotations in the shop.
 */
package com.pelmeria.sonepar.de.shop.model.authorization;

import com.pelmeria.android.model.authorization.Permission;

public class SODEShopPermission
{
    public static final Permission READ_QUOTES = new Permission("QUOTATION_READ_PERMISSION");
}
