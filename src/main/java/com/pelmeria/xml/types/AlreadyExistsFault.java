/*
 * Represents a fault with no data of its own: loadFrom reads nothing and writeTo writes nothing.
 * createFrom therefore only decides which instance to return, and clone amounts to creating a
 * fresh, empty instance from an empty Element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * This fault indicates that a resource already exists.
 */
public class AlreadyExistsFault extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns null for a null element, so a missing fault element passes straight through as null.
     */
    public static AlreadyExistsFault createFrom(Element element) {
        if (element == null) {
            return null;
        }
        AlreadyExistsFault instance = (AlreadyExistsFault) SoapUtil.createInstanceFromTypeAttr(element);
        if (instance == null) {
            instance = new AlreadyExistsFault();
        }
        instance.loadFrom(element);
        return instance;
    }

    public void loadFrom(Element element) {
    }

    public void writeTo(Element element) {
    }

    public Object clone() {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
