/*
 * Holds three static Permission constants, each created once with a key string identical to its
 * field name, so every caller shares the same instances.
 */
package com.pelmeria.sonepar.de.model.authorization;

import com.pelmeria.android.model.authorization.Permission;

public class SoneparDEPermission {

    public static final Permission CHECKOUT_PROCESS_PERMISSION =
                                                       new Permission("CHECKOUT_PROCESS_PERMISSION");
    public static final Permission CHECKOUT_PROCESS_PARK_PERMISSION =
                                                  new Permission("CHECKOUT_PROCESS_PARK_PERMISSION");
    public static final Permission E_PARTNER_PERMISSION = new Permission("E_PARTNER_PERMISSION");

}
