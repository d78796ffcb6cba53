/*
 * Turns a SOAP fault detail element into a checked exception carrying an ImportInProgressFault,
 * which getFaultInfo returns. createFrom returns null for a null element and otherwise always ends
 * by calling loadFrom.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

public class ImportInProgressException extends Exception {

    private static final long serialVersionUID = 1L;

    private ImportInProgressFault importInProgressFault;

    public ImportInProgressException(java.lang.String faultString) {
        super(faultString);
    }

    public ImportInProgressFault getFaultInfo() {
        return importInProgressFault;
    }

    public static ImportInProgressException createFrom(java.lang.String faultString, org.kxml2.kdom.Element element) {
        if (element == null)
            return null;
        Object instance = SoapUtil.createInstanceFromTypeAttr(element);
        // An instance named by the type attribute is kept only when it is this exception class.
        // Anything else is dropped in favour of a new exception built from the fault string.
        ImportInProgressException self = instance instanceof ImportInProgressException ? (ImportInProgressException) instance : null;

        if (self == null)
            self = new ImportInProgressException(faultString);

        self.loadFrom(element);
        return self;
    }

    public void loadFrom(org.kxml2.kdom.Element element) {
        importInProgressFault = ImportInProgressFault.createFrom(element);
    }

}
