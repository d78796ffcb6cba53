/*
 * SoapObject for a shopping-list fields element that holds no data: loadFrom and writeTo do
 * nothing, so createFrom returns a new empty instance for a non-null element and null for null,
 * and clone returns an empty copy.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ShoppinglistFields
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;

    public static ShoppinglistFields createFrom(Element root) {
        if (root == null) {
            return null;
        }
        ShoppinglistFields result = ((ShoppinglistFields) SoapUtil.createInstanceFromTypeAttr(root));
        if (result == null) {
            result = new ShoppinglistFields();
        }
        result.loadFrom(root);
        return result;
    }

    public void loadFrom(Element root) {
    }

    public void writeTo(Element root) {
    }

    public Object clone() {
        Element el = new Element();
        writeTo(el);
        return createFrom(el);
    }

}
