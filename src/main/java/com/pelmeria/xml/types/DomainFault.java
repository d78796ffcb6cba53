package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 *
 * This class describes the structure of possible domain-level exceptions.
 *
 */
public class DomainFault
    extends SoapObject
    implements Cloneable
{

    /**
     * Carries no mapped properties; only its type, possibly taken from a type attribute,
     * distinguishes one fault from another.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Create a new instance of DomainFault type from kxml2 element.
     */
    public static DomainFault createFrom(Element element) {
        DomainFault object = null;
        if (element != null) {
            // A type attribute may name a more specific class; if none resolves, a plain
            // DomainFault is built.
            object = (DomainFault) SoapUtil.createInstanceFromTypeAttr(element);
            if (object == null) {
                object = new DomainFault();
            }
            object.loadFrom(element);
        }
        return object;
    }

    /**
     * Parse the DomainFault type.
     *
     * @param element to parse the type properties.
     */
    public void loadFrom(Element element) {
    }

    /**
     * Fill kxml2 element from the DomainFault type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
    }

    /**
     * Clone the DomainFault object.
     */
    public Object clone() {
        // The clone has the type chosen by createFrom for an empty element, so a subclass identity
        // is kept only if a type attribute is written.
        final Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
