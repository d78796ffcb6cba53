package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 *
 * <p>
 * The fields of a department are the department specific attributes
 * that define the properties of this department.
 * <p>
 *
 */
public class DepartmentFields
    extends SoapObject
    implements Cloneable
{

    /**
     * No properties are mapped; loading and writing do nothing beyond creating or emitting the
     * element.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Create a new instance of DepartmentFields type from kxml2 element.
     */
    public static DepartmentFields createFrom(Element element) {
        DepartmentFields object = null;
        if (element != null) {
            // A type attribute may select a subclass, which is then loaded via this empty method
            // unless it overrides it.
            object = (DepartmentFields) SoapUtil.createInstanceFromTypeAttr(element);
            if (object == null) {
                object = new DepartmentFields();
            }
            object.loadFrom(element);
        }
        return object;
    }

    /**
     * Parse the DepartmentFields type.
     *
     * @param element to parse the type properties.
     */
    public void loadFrom(Element element) {
    }

    /**
     * Fill kxml2 element from the DepartmentFields type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
    }

    /**
     * Clone the DepartmentFields object.
     */
    public Object clone() {
        // Returns a fresh empty instance; nothing is copied because writeTo emits nothing.
        final Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
