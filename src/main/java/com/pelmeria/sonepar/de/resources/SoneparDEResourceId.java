/*
 * Integer resource ids for quote resources and for full stock; FULL_STOCK is the id
 * SoneparDEFullStockLoader requests.
 */
package com.pelmeria.sonepar.de.resources;

public class SoneparDEResourceId {
    public static final int QUOTE = 300;
    public static final int QUOTE_DETAIL = 301;
    public static final int QUOTE_POSITION_ICON = 302;

    public static final int FULL_STOCK = 310;
}
