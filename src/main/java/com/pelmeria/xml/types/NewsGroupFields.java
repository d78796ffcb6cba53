/*
 * Turns an XML element into an object with no fields; loadFrom and writeTo are empty, so no
 * element content is read or written.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class NewsGroupFields extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    /**
     * Returns null for a null element, so a parent's loadFrom can pass a missing child element
     * straight through.
     */
    public static NewsGroupFields createFrom(Element source) {

        if (source == null) {
            return null;
        }

        NewsGroupFields newInstance;

        newInstance = (NewsGroupFields) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new NewsGroupFields();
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
