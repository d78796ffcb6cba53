package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Serialized as an element whose properties are all attributes; clone() copies it by writing to a
 * fresh element and reading it back.
 */
public class Currency
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;

    private String iso;

    private String name;

    private float exchangeRate;

    /**
     * (Die Länder und Währungscodes)
     */
    public String getIso() {
        return iso;
    }

    /**
     * Set the value of iso property.
     *
     * @see #getIso()
     */
    public void setIso(String iso) {
        this.iso = iso;
    }

    /**
     * Bsp.: Schweizer Franken (Umgangssprachlich auch Franken)
     */
    public String getName() {
        return name;
    }

    /**
     * Set the value of name property.
     *
     * @see #getName()
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Umrechnungsfaktor
     */
    public float getExchangeRate() {
        return exchangeRate;
    }

    /**
     * Set the value of exchangeRate property.
     *
     * @see #getExchangeRate()
     */
    public void setExchangeRate(float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * Create a new instance of Currency type from kxml2 element.
     */
    public static Currency createFrom(Element element) {
        // Returns null for a null element, so callers can pass an optional child lookup straight
        // in.
        Currency object = null;
        if (element != null) {
            // A type attribute on the element may select a more specific class; otherwise a plain
            // Currency is built.
            object = (Currency) SoapUtil.createInstanceFromTypeAttr(element);
            if (object == null) {
                object = new Currency();
            }
            object.loadFrom(element);
        }
        return object;
    }

    /**
     * Parse the Currency type.
     *
     * @param element to parse the type properties.
     */
    public void loadFrom(Element element) {
        iso = element.getAttributeValue("", "iso");
        name = element.getAttributeValue("", "name");
        // A missing exchangeRate attribute leaves the field at its current value (0 on a new
        // object); a non-numeric one throws NumberFormatException.
        String exchangeRateString = element.getAttributeValue("", "exchangeRate");
        if (exchangeRateString != null) {
            exchangeRate = Float.parseFloat(exchangeRateString);
        }
    }

    /**
     * Fill kxml2 element from the Currency type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
        if (iso!= null) {
            element.setAttribute("", "iso", iso);
        }
        if (name != null) {
            element.setAttribute("", "name", name);
        }
        // Always written, even when never set, so a round trip turns an absent rate into "0.0".
        element.setAttribute("", "exchangeRate", String.valueOf(exchangeRate));
    }

    /**
     * Clone the Currency object.
     */
    public Object clone() {
        // The copy holds only what writeTo emits, so fields added later must be written there to
        // survive cloning.
        final Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
