/*
 * Composes a Person, a PostalAddress and AddressFields with a Base64 id and a readonly flag, and
 * maps them to a kxml2 Element. The three parts become namespaced child elements, each filled by
 * that part's own writeTo, while id and readonly are plain attributes. loadFrom hands each child
 * to the matching type's createFrom. clone round-trips through writeTo and createFrom.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/** Respresents an address. */
public class Address extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    private Person person;

    private PostalAddress postalAddress;

    private AddressFields addressFields;

    private byte[] id;

    /**
     * Boxed so that null can mean unset; only then is the readonly attribute left out.
     */
    private Boolean readonly;

    /**
     * Getter for person.
     * 
     * @see #person
     */
    public Person getPerson() {
        return person;
    }

    /**
     * Setter for person.
     * 
     * @see #person
     */
    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * Getter for postalAddress.
     * 
     * @see #postalAddress
     */
    public PostalAddress getPostalAddress() {
        return postalAddress;
    }

    /**
     * Setter for postalAddress.
     * 
     * @see #postalAddress
     */
    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }

    /**
     * Getter for addressFields.
     * 
     * @see #addressFields
     */
    public AddressFields getAddressFields() {
        return addressFields;
    }

    /**
     * Setter for addressFields.
     * 
     * @see #addressFields
     */
    public void setAddressFields(AddressFields addressFields) {
        this.addressFields = addressFields;
    }

    /**
     * Getter for id.
     * 
     * @see #id
     */
    public byte[] getId() {
        return id;
    }

    /**
     * Setter for id.
     * 
     * @see #id
     */
    public void setId(byte[] id) {
        this.id = id;
    }

    /**
     * Getter for readonly.
     * 
     * @see #readonly
     */
    public Boolean isReadonly() {
        return readonly;
    }

    /**
     * Setter for readonly.
     * 
     * @see #readonly
     */
    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }

    /**
     * Returns null for a null element; otherwise it uses SoapUtil's instance for the element, or a
     * new Address, and loads it.
     */
    public static Address createFrom(Element element) {
        if (element == null) {
            return null;
        }
        Address instance = (Address) SoapUtil.createInstanceFromTypeAttr(element);
        if (instance == null) {
            instance = new Address();
        }
        instance.loadFrom(element);
        return instance;
    }

    public void loadFrom(Element element) {
        // The three parts are always reassigned from whatever createFrom returns for the matching
        // child. By contrast, id and readonly below keep their earlier values when their
        // attributes are missing.
        this.person = Person.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "person"));
        this.postalAddress = PostalAddress.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "postalAddress"));
        this.addressFields = AddressFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "addressFields"));
        String idAttribute = element.getAttributeValue("", "id");
        if (idAttribute != null) {
            // The id travels as Base64 text in an attribute, and writeTo encodes it the same way.
            this.id = Base64.decode(idAttribute);
        }
        String readonlyAttribute = element.getAttributeValue("", "readonly");
        if (readonlyAttribute != null) {
            // Only the exact text "true" gives true; "TRUE", "1" or any other value gives false.
            this.readonly = "true".equals(readonlyAttribute);
        }
    }

    /**
     * Children are appended in the order person, postal address, address fields, then the
     * attributes are set; any null field is simply omitted.
     */
    public void writeTo(Element element) {
        if (person != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "person");
            person.writeTo(e);
            element.addChild(Element.ELEMENT, e);
        }
        if (postalAddress != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "postalAddress");
            postalAddress.writeTo(e);
            element.addChild(Element.ELEMENT, e);
        }
        if (addressFields != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "addressFields");
            addressFields.writeTo(e);
            element.addChild(Element.ELEMENT, e);
        }
        if (id != null) {
            element.setAttribute("", "id", Base64.encode(id));
        }
        if (readonly != null) {
            element.setAttribute("", "readonly", readonly.toString());
        }
    }

    /**
     * Copies by writing into a fresh Element and reading it back, so the nested parts are rebuilt
     * through their own createFrom.
     */
    public Object clone() {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
