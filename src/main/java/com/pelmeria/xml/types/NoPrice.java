/*
 * A Price subtype with no added fields: Price does the loading, and writing tags the element with
 * xsi:type tns1:NoPrice before Price writes its content.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class NoPrice extends Price implements Cloneable {


    private static final long serialVersionUID = 1L;

    public static NoPrice createFrom(Element source) {

        if (source == null) {
            return null;
        }

        NoPrice newInstance;

        newInstance = (NoPrice) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new NoPrice();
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
        // Binding the tns1 prefix first lets the type attribute's value resolve to the types
        // namespace.
        target.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        target.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:NoPrice");
        super.writeTo(target);
    }

    /**
     * Copies by writing to a scratch element, then reading it back through createFrom.
     */
    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
