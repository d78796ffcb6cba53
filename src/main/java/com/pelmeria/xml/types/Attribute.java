/*
 * Holds a name/value pair of strings that travel as the unqualified attributes "name" and "value"
 * of a kxml2 Element. createFrom obtains an instance and loads it, writeTo sets only the non-null
 * fields, and clone copies by writing to a fresh Element and reading it back.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/** Represents a attribute. */
public class Attribute extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String value;

    /**
     * Getter for name.
     * 
     * @see #name
     */
    public String getName() {
        return name;
    }

    /**
     * Setter for name.
     * 
     * @see #name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter for value.
     * 
     * @see #value
     */
    public String getValue() {
        return value;
    }

    /**
     * Setter for value.
     * 
     * @see #value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns null for a null element; otherwise it uses SoapUtil's instance or a new Attribute.
     */
    public static Attribute createFrom(Element element) {
        if (element == null) {
            return null;
        }
        Attribute instance = (Attribute) SoapUtil.createInstanceFromTypeAttr(element);
        if (instance == null) {
            instance = new Attribute();
        }
        instance.loadFrom(element);
        return instance;
    }

    /**
     * Both fields are always overwritten, so a missing attribute sets the field to null instead of
     * keeping an earlier value.
     */
    public void loadFrom(Element element) {
        this.name = element.getAttributeValue("", "name");
        this.value = element.getAttributeValue("", "value");
    }

    /**
     * A null field produces no attribute, and loadFrom reads that absence back as null, so nulls
     * survive a round trip.
     */
    public void writeTo(Element element) {
        if (name != null) {
            element.setAttribute("", "name", name);
        }
        if (value != null) {
            element.setAttribute("", "value", value);
        }
    }

    public Object clone() {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
