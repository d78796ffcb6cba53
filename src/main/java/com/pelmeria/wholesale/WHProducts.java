/*
 * Product path for wholesale registrations, kept both as text and as ProductPath.
 */
package com.pelmeria.wholesale;

import com.pelmeria.utils.componentfactory.ProductPath;

public class WHProducts {


    public final static String PATH = "commerce/wholesale";
    public final static ProductPath PRODUCT_PATH = new ProductPath(PATH);
}
