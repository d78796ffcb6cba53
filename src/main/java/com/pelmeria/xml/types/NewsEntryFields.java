/*
 * Maps an XML element to an object with no fields; loadFrom and writeTo have empty bodies, so
 * element content is never read or written.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class NewsEntryFields extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    public static NewsEntryFields createFrom(Element source) {

        if (source == null) {
            return null;
        }

        NewsEntryFields newInstance;

        newInstance = (NewsEntryFields) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new NewsEntryFields();
        }

        newInstance.loadFrom(source);

        return newInstance;
    }

    public void loadFrom(Element source) {
    }

    public void writeTo(Element target) {
    }

    /**
     * Round-trips through a scratch element, but writeTo adds nothing, so the copy is built from
     * an empty element.
     */
    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
