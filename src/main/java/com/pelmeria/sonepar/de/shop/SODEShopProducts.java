/*
 * Holds the shop's product path string and the ProductPath built from it, used when registering
 * products.
 */
package com.pelmeria.sonepar.de.shop;

import com.pelmeria.utils.componentfactory.ProductPath;

public class SODEShopProducts {

    public static final String PATH = "commerce/wholesale/de/shop";
    public static final ProductPath PRODUCT_PATH = new ProductPath(SODEShopProducts.PATH);
}
