/*
 * A Price subtype with no added fields: Price does the loading, and writing tags the element with
 * xsi:type tns1:OnRequestPrice before Price writes its content.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class OnRequestPrice extends Price implements Cloneable {


    private static final long serialVersionUID = 1L;

    public static OnRequestPrice createFrom(Element source) {

        if (source == null) {
            return null;
        }

        OnRequestPrice newInstance;

        newInstance = (OnRequestPrice) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new OnRequestPrice();
        }

        newInstance.loadFrom(source);

        return newInstance;
    }

    @Override
    public void loadFrom(Element source) {
        super.loadFrom(source);
    }

    @Override
    public void writeTo(Element target) {
        // The prefix is bound before the attribute is set, so the value tns1:OnRequestPrice
        // resolves to the types namespace.
        target.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        target.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:OnRequestPrice");
        super.writeTo(target);
    }

    /**
     * Copies by writing into a fresh element and reading it back with createFrom.
     */
    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
