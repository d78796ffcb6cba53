/*
 * Holds the "commerce" path name and a ProductPath built from it.
 */
package com.pelmeria.android;

import com.pelmeria.utils.componentfactory.ProductPath;

public class CommerceProducts {

    public final static String PATH = "commerce";

    public final static ProductPath PRODUCT_PATH = new ProductPath(PATH);

}
