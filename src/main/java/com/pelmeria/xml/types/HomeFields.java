/*
 * Maps an XML element to an object with no fields; loadFrom and writeTo have empty bodies, so
 * nothing is read from or written to the element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class HomeFields extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    public static HomeFields createFrom(Element source) {

        if (source == null) {
            return null;
        }

        HomeFields newInstance;

        // The cast throws ClassCastException if the helper returns another type; a null result
        // falls through to a plain new instance.
        newInstance = (HomeFields) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new HomeFields();
        }

        newInstance.loadFrom(source);

        return newInstance;
    }

    public void loadFrom(Element source) {
    }

    public void writeTo(Element target) {
    }

    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
