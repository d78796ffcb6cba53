package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * <p>Java class for DeliveryState.
 *
 */
public enum DeliveryState {

    /**
     * Constant names are the XML text and attribute values, so renaming one breaks parsing of
     * existing data.
     */
    OPEN,
    SCHEDULED,
    READY_FOR_DELIVERY,
    IN_TRANSIT,
    DELIVERED,
    CANCELLED;

    /**
     * Create a new instance of DeliveryState type from kxml2 element.
     */
    public static DeliveryState createFrom(Element element) {
        DeliveryState object = null;
        if (element != null) {
            final String s = SoapUtil.getText(element);
            // Throws IllegalArgumentException when the text is not exactly one of the constant
            // names.
            object = valueOf(s);
        }
        return object;
    }

    /**
     * Fill kxml2 element from the DeliveryState type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
        // Inserted at index 0, so the name precedes any content the element already has.
        element.addChild(0, Element.TEXT, name());
    }

}
