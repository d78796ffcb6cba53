/*
 * Carries a SOAP authentication fault as a checked exception. createFrom returns null for a null
 * element. Otherwise it reuses an instance named by the element's type attribute if that instance
 * is of this class, or creates one with the fault string. loadFrom then parses the element into
 * the AuthenticationFault that getFaultInfo returns.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

public class AuthenticationException extends Exception {

    private static final long serialVersionUID = 1L;

    private com.pelmeria.xml.types.AuthenticationFault authenticationFault;

    public AuthenticationException(java.lang.String faultString) {
        super(faultString);
    }

    public com.pelmeria.xml.types.AuthenticationFault getFaultInfo() {
        return authenticationFault;
    }

    public static AuthenticationException createFrom(java.lang.String faultString, org.kxml2.kdom.Element element) {
        if (element == null)
            return null;
        Object instance = SoapUtil.createInstanceFromTypeAttr(element);
        AuthenticationException self = instance instanceof AuthenticationException ? (AuthenticationException) instance : null;

        if (self == null)
            self = new AuthenticationException(faultString);

        self.loadFrom(element);
        return self;
    }

    public void loadFrom(org.kxml2.kdom.Element element) {
        authenticationFault = com.pelmeria.xml.types.AuthenticationFault.createFrom(element);
    }

}
