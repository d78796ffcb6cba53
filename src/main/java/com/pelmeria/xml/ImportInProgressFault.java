/*
 * Models the detail of a SOAP fault with no fields of its own. loadFrom and writeTo do nothing, so
 * an instance holds only what SoapObject provides.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

public class ImportInProgressFault extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    public static ImportInProgressFault createFrom(org.kxml2.kdom.Element element) {
        if (element == null)
            return null;
        // The element's type attribute may select the instance. When it gives null, a new one is
        // made, and loadFrom runs either way.
        ImportInProgressFault self = (ImportInProgressFault) SoapUtil
                .createInstanceFromTypeAttr(element);

        if (self == null)
            self = new ImportInProgressFault();

        self.loadFrom(element);
        return self;
    }

    public ImportInProgressFault() {
    }

    @Override
    public void loadFrom(org.kxml2.kdom.Element element) {
    }

    @Override
    public void writeTo(org.kxml2.kdom.Element element) {
    }

    @Override
    public Object clone() {
        // A copy is made by writing to a new element and reading it back with createFrom.
        org.kxml2.kdom.Element element = new org.kxml2.kdom.Element();
        this.writeTo(element);
        return ImportInProgressFault.createFrom(element);
    }

}
