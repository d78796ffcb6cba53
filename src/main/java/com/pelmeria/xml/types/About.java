/*
 * Holds five optional binary ids and converts them to and from a kxml2 Element. Each id becomes a
 * child element in the urn:com/pelmeria/xml/types namespace, and that child's text is the Base64
 * encoding of the bytes. createFrom obtains an instance and hands it to loadFrom, and writeTo is
 * the inverse. clone chains writeTo into a fresh Element with createFrom to get an independent
 * copy. Absent children leave fields untouched on load, and null fields produce no child on write.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/** Holds the ids of the informational documents (contact, terms, costs, company details, privacy policy). */
public class About extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * The setters store and the getters return the caller's array itself, so later changes to that
     * array show through in this object.
     */
    private byte[] contactInfoId;

    private byte[] termsAndConditionsId;

    private byte[] costsInfoId;

    private byte[] companyDetailsId;

    private byte[] privacyPolicyId;

    /**
     * Getter for contactInfoId.
     * 
     * @see #contactInfoId
     */
    public byte[] getContactInfoId() {
        return contactInfoId;
    }

    /**
     * Setter for contactInfoId.
     * 
     * @see #contactInfoId
     */
    public void setContactInfoId(byte[] contactInfoId) {
        this.contactInfoId = contactInfoId;
    }

    /**
     * Getter for termsAndConditionsId.
     * 
     * @see #termsAndConditionsId
     */
    public byte[] getTermsAndConditionsId() {
        return termsAndConditionsId;
    }

    /**
     * Setter for termsAndConditionsId.
     * 
     * @see #termsAndConditionsId
     */
    public void setTermsAndConditionsId(byte[] termsAndConditionsId) {
        this.termsAndConditionsId = termsAndConditionsId;
    }

    /**
     * Getter for costsInfoId.
     * 
     * @see #costsInfoId
     */
    public byte[] getCostsInfoId() {
        return costsInfoId;
    }

    /**
     * Setter for costsInfoId.
     * 
     * @see #costsInfoId
     */
    public void setCostsInfoId(byte[] costsInfoId) {
        this.costsInfoId = costsInfoId;
    }

    /**
     * Getter for companyDetailsId.
     * 
     * @see #companyDetailsId
     */
    public byte[] getCompanyDetailsId() {
        return companyDetailsId;
    }

    /**
     * Setter for companyDetailsId.
     * 
     * @see #companyDetailsId
     */
    public void setCompanyDetailsId(byte[] companyDetailsId) {
        this.companyDetailsId = companyDetailsId;
    }

    /**
     * Getter for privacyPolicyId.
     * 
     * @see #privacyPolicyId
     */
    public byte[] getPrivacyPolicyId() {
        return privacyPolicyId;
    }

    /**
     * Setter for privacyPolicyId.
     * 
     * @see #privacyPolicyId
     */
    public void setPrivacyPolicyId(byte[] privacyPolicyId) {
        this.privacyPolicyId = privacyPolicyId;
    }

    /**
     * Returns null for a null element. Otherwise it takes the instance SoapUtil derives from the
     * element, falls back to a new About when that is null, and fills it through loadFrom.
     */
    public static About createFrom(Element element) {
        if (element == null) {
            return null;
        }
        About instance = (About) SoapUtil.createInstanceFromTypeAttr(element);
        if (instance == null) {
            instance = new About();
        }
        instance.loadFrom(element);
        return instance;
    }

    /**
     * Each id is looked up as a child element rather than an attribute. A missing child, or a
     * child without text, leaves that field as it was, so loading into a reused instance can keep
     * older ids.
     */
    public void loadFrom(Element element) {
        Element contactInfoIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "contactInfoId");
        if (contactInfoIdElement != null) {
            String contactInfoIdAttribute = SoapUtil.getText(contactInfoIdElement);
            if (contactInfoIdAttribute != null) {
                // Base64.decode turns the text back into bytes; for example "AQI=" gives the two
                // bytes 1 and 2.
                this.contactInfoId = Base64.decode(contactInfoIdAttribute);
            }
        }
        Element termsAndConditionsIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "termsAndConditionsId");
        if (termsAndConditionsIdElement != null) {
            String termsAndConditionsIdAttribute = SoapUtil.getText(termsAndConditionsIdElement);
            if (termsAndConditionsIdAttribute != null) {
                this.termsAndConditionsId = Base64.decode(termsAndConditionsIdAttribute);
            }
        }
        Element costsInfoIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "costsInfoId");
        if (costsInfoIdElement != null) {
            String costsInfoIdAttribute = SoapUtil.getText(costsInfoIdElement);
            if (costsInfoIdAttribute != null) {
                this.costsInfoId = Base64.decode(costsInfoIdAttribute);
            }
        }
        Element companyDetailsIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "companyDetailsId");
        if (companyDetailsIdElement != null) {
            String companyDetailsIdAttribute = SoapUtil.getText(companyDetailsIdElement);
            if (companyDetailsIdAttribute != null) {
                this.companyDetailsId = Base64.decode(companyDetailsIdAttribute);
            }
        }
        Element privacyPolicyIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "privacyPolicyId");
        if (privacyPolicyIdElement != null) {
            String privacyPolicyIdAttribute = SoapUtil.getText(privacyPolicyIdElement);
            if (privacyPolicyIdAttribute != null) {
                this.privacyPolicyId = Base64.decode(privacyPolicyIdAttribute);
            }
        }
    }

    /**
     * Appends the children in a fixed order: contact, terms, costs, company details, then privacy
     * policy. It only adds, so writing twice into the same element gives duplicate children.
     */
    public void writeTo(Element element) {
        if (contactInfoId != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "contactInfoId");
            // Base64.encode is the inverse of the decode in loadFrom, so a value written here
            // reads back as the same bytes.
            e.addChild(Element.TEXT, Base64.encode(contactInfoId));
            element.addChild(Element.ELEMENT, e);
        }
        if (termsAndConditionsId != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "termsAndConditionsId");
            e.addChild(Element.TEXT, Base64.encode(termsAndConditionsId));
            element.addChild(Element.ELEMENT, e);
        }
        if (costsInfoId != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "costsInfoId");
            e.addChild(Element.TEXT, Base64.encode(costsInfoId));
            element.addChild(Element.ELEMENT, e);
        }
        if (companyDetailsId != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "companyDetailsId");
            e.addChild(Element.TEXT, Base64.encode(companyDetailsId));
            element.addChild(Element.ELEMENT, e);
        }
        if (privacyPolicyId != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "privacyPolicyId");
            e.addChild(Element.TEXT, Base64.encode(privacyPolicyId));
            element.addChild(Element.ELEMENT, e);
        }
    }

    /**
     * The ids in the copy are rebuilt from Base64 text rather than assigned from this object, and
     * null ids stay null.
     */
    public Object clone() {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
