/*
 * Maps an XML element to an object with no fields: createFrom makes the instance, and the empty
 * loadFrom and writeTo bodies neither read nor write element content.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class NotExistingFault extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    public static NotExistingFault createFrom(Element source) {

        if (source == null) {
            return null;
        }

        NotExistingFault newInstance;

        // A null from the helper falls back to a plain instance; any other type makes the cast
        // throw ClassCastException.
        newInstance = (NotExistingFault) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new NotExistingFault();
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
