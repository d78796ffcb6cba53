/*
 * Registered under the commerce path as the RelativeLayoutStyle product; all of its behaviour
 * comes from StyleBase.
 */
package com.pelmeria.android.ui.layout.relative;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = RelativeLayoutStyle.class)
public class DefaultRelativeLayoutStyle extends StyleBase implements RelativeLayoutStyle
{
}
