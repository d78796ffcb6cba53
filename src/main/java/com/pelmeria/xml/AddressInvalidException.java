/*
 * Carries an invalid-address SOAP fault as a checked exception. createFrom builds it from a fault
 * detail element, reusing an instance named by the element's type attribute when that instance is
 * of this class. loadFrom stores the parsed AddressInvalidFault, which getFaultInfo returns.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

public class AddressInvalidException extends Exception {

    private static final long serialVersionUID = 1L;

    private AddressInvalidFault addressInvalidFault;

    public AddressInvalidException(java.lang.String faultString) {
        super(faultString);
    }

    public AddressInvalidFault getFaultInfo() {
        return addressInvalidFault;
    }

    public static AddressInvalidException createFrom(java.lang.String faultString, org.kxml2.kdom.Element element) {
        // No element means no exception object: the method returns null.
        if (element == null)
            return null;
        Object instance = SoapUtil.createInstanceFromTypeAttr(element);
        AddressInvalidException self = instance instanceof AddressInvalidException ? (AddressInvalidException) instance : null;

        if (self == null)
            self = new AddressInvalidException(faultString);

        self.loadFrom(element);
        return self;
    }

    public void loadFrom(org.kxml2.kdom.Element element) {
        addressInvalidFault = AddressInvalidFault.createFrom(element);
    }

}
