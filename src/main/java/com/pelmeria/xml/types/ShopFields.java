/*
 * SoapObject for a shop-fields element that holds no fields: loadFrom reads nothing and writeTo
 * writes nothing, so createFrom gives an empty instance for a non-null element and null for null.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ShopFields
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;

    public static ShopFields createFrom(Element root) {
        if (root == null) {
            return null;
        }
        ShopFields result = ((ShopFields) SoapUtil.createInstanceFromTypeAttr(root));
        if (result == null) {
            result = new ShopFields();
        }
        result.loadFrom(root);
        return result;
    }

    public void loadFrom(Element root) {
    }

    public void writeTo(Element root) {
    }

    /**
     * Since nothing is written, this returns a new empty instance built from a blank element.
     */
    public Object clone() {
        Element el = new Element();
        writeTo(el);
        return createFrom(el);
    }

}
