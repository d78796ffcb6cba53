/*
 * Represents the detail body of an invalid-address SOAP fault. It declares no fields, so loading
 * and writing do nothing.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

public class AddressInvalidFault extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    public static AddressInvalidFault createFrom(org.kxml2.kdom.Element element) {
        if (element == null)
            return null;
        // The type attribute may name the class to create. When it yields nothing, a plain
        // instance is made, and loadFrom runs either way.
        AddressInvalidFault self = (AddressInvalidFault) SoapUtil
                .createInstanceFromTypeAttr(element);

        if (self == null)
            self = new AddressInvalidFault();

        self.loadFrom(element);
        return self;
    }

    public AddressInvalidFault() {
    }

    @Override
    public void loadFrom(org.kxml2.kdom.Element element) {
    }

    @Override
    public void writeTo(org.kxml2.kdom.Element element) {
    }

    @Override
    public Object clone() {
        // Copies by writing into a fresh element and parsing it back through createFrom, so a copy
        // holds only what writeTo emits.
        org.kxml2.kdom.Element element = new org.kxml2.kdom.Element();
        this.writeTo(element);
        return AddressInvalidFault.createFrom(element);
    }

}
