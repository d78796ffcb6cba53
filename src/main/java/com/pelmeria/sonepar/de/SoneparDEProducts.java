/*
 * Holds this variant's product path both as a string and as a ProductPath.
 */
package com.pelmeria.sonepar.de;

import com.pelmeria.utils.componentfactory.ProductPath;

public class SoneparDEProducts {
	public static final String PATH = "commerce/wholesale/de";
	public static final ProductPath PRODUCT_PATH = new ProductPath(PATH);
}
