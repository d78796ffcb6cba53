/*
 * Carries two optional Long amounts, metalSurcharge and cuttingCosts, on top of the inherited
 * PriceFields, and maps them to and from unqualified attributes of a kxml2 Element. createFrom
 * obtains an instance and fills it through loadFrom, which lets the parent read its part first.
 * writeTo is the reverse: it marks the element with an xsi:type naming this class, lets the parent
 * write, and then adds the two attributes. clone copies by writing into a fresh Element and
 * reading it back.
 */
package com.pelmeria.xml.sonepar.de.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.PriceFields;

import org.kxml2.kdom.Element;

/** The Sonepar-DE specific fields of the price details. */
public class SoneparDEPriceFields extends PriceFields implements Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Null means absent: writeTo then emits no attribute, and loadFrom leaves the field unchanged
     * when the attribute is missing.
     */
    private Long metalSurcharge;

    private Long cuttingCosts;

    /**
     * Getter for metalSurcharge.
     * 
     * @see #metalSurcharge
     */
    public Long getMetalSurcharge() {
        return metalSurcharge;
    }

    /**
     * Setter for metalSurcharge.
     * 
     * @see #metalSurcharge
     */
    public void setMetalSurcharge(Long metalSurcharge) {
        this.metalSurcharge = metalSurcharge;
    }

    /**
     * Getter for cuttingCosts.
     * 
     * @see #cuttingCosts
     */
    public Long getCuttingCosts() {
        return cuttingCosts;
    }

    /**
     * Setter for cuttingCosts.
     * 
     * @see #cuttingCosts
     */
    public void setCuttingCosts(Long cuttingCosts) {
        this.cuttingCosts = cuttingCosts;
    }

    public static SoneparDEPriceFields createFrom(Element element) {
        if (element == null) {
            return null;
        }
        // If SoapUtil yields no instance for the element, a plain SoneparDEPriceFields is created
        // instead.
        SoneparDEPriceFields instance = (SoneparDEPriceFields) SoapUtil.createInstanceFromTypeAttr(element);
        if (instance == null) {
            instance = new SoneparDEPriceFields();
        }
        instance.loadFrom(element);
        return instance;
    }

    public void loadFrom(Element element) {
        // The parent reads the inherited price fields from the same element before the two
        // subclass attributes are read.
        super.loadFrom(element);
        String metalSurchargeAttribute = element.getAttributeValue("", "metalSurcharge");
        if (metalSurchargeAttribute != null) {
            // Long.parseLong throws NumberFormatException on a value such as "1.5"; the field
            // keeps its old value only when the attribute is absent.
            this.metalSurcharge = Long.parseLong(metalSurchargeAttribute);
        }
        String cuttingCostsAttribute = element.getAttributeValue("", "cuttingCosts");
        if (cuttingCostsAttribute != null) {
            this.cuttingCosts = Long.parseLong(cuttingCostsAttribute);
        }
    }

    public void writeTo(Element element) {
        // Declares the tns1 prefix that the next line uses, so the element records its concrete
        // type as tns1:SoneparDEPriceFields.
        element.setPrefix("tns1", "urn:com/pelmeria/xml/sonepar/de/types");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:" + "SoneparDEPriceFields");
        super.writeTo(element);
        if (metalSurcharge != null) {
            element.setAttribute("", "metalSurcharge", metalSurcharge.toString());
        }
        if (cuttingCosts != null) {
            element.setAttribute("", "cuttingCosts", cuttingCosts.toString());
        }
    }

    /**
     * The copy is built from XML, so it holds new Long objects read from the written attributes; a
     * null amount stays null.
     */
    public Object clone() {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
