package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 *
 * <p>
 * The fields of a delivery.
 * <p>
 *
 */
public class DeliveryFields
    extends SoapObject
    implements Cloneable
{

    /**
     * Has no properties, so loading reads nothing and writing adds nothing; only the element's
     * presence matters to the containing object.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Create a new instance of DeliveryFields type from kxml2 element.
     */
    public static DeliveryFields createFrom(Element element) {
        DeliveryFields object = null;
        if (element != null) {
            // A type attribute may still yield a subclass instance, which is then loaded through
            // this class's empty loadFrom unless overridden.
            object = (DeliveryFields) SoapUtil.createInstanceFromTypeAttr(element);
            if (object == null) {
                object = new DeliveryFields();
            }
            object.loadFrom(element);
        }
        return object;
    }

    /**
     * Parse the DeliveryFields type.
     *
     * @param element to parse the type properties.
     */
    public void loadFrom(Element element) {
    }

    /**
     * Fill kxml2 element from the DeliveryFields type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
    }

    /**
     * Clone the DeliveryFields object.
     */
    public Object clone() {
        // Yields an empty instance of the type chosen by createFrom; with no type attribute
        // written this is a plain DeliveryFields.
        final Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
