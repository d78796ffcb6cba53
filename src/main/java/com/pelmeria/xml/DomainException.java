/*
 * Wraps a SOAP domain fault in a checked exception. createFrom returns null when there is no
 * element. Otherwise it reuses an instance of this class named by the element's type attribute or
 * makes one with the fault string, and loadFrom parses the element into the DomainFault kept for
 * getFaultInfo.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.DomainFault;

public class DomainException extends Exception {

    private static final long serialVersionUID = 1L;

    private DomainFault domainFault;

    public DomainException(java.lang.String faultString) {
        super(faultString);
    }

    public DomainFault getFaultInfo() {
        return domainFault;
    }

    public static DomainException createFrom(java.lang.String faultString, org.kxml2.kdom.Element element) {
        if (element == null)
            return null;
        Object instance = SoapUtil.createInstanceFromTypeAttr(element);
        DomainException self = instance instanceof DomainException ? (DomainException) instance : null;

        if (self == null)
            self = new DomainException(faultString);

        self.loadFrom(element);
        return self;
    }

    public void loadFrom(org.kxml2.kdom.Element element) {
        domainFault = DomainFault.createFrom(element);
    }

}
