package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * Java class for price element maps to price XML complex type
 */
public class Price extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private PriceFields priceFields;
	private byte[] id;

	/**
	 * Gets the value of the priceFields property.
	 * 
	 * @return possible object is {@link PriceFields }
	 * 
	 */
	public PriceFields getPriceFields() {
		return priceFields;
	}

	/**
	 * Sets the value of the priceFields property.
	 * 
	 * @param value
	 *            allowed object is {@link PriceFields }
	 * 
	 */
	public void setPriceFields(PriceFields value) {
		this.priceFields = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setId(byte[] value) {
		this.id = value;
	}

	/*
	 * Creates an instance of this class deserializing bean properties from the given XML
	 * @param element the XML element
	 * @return the instance or null
	 */
	public static Price createFrom(Element element) {
		Price self;
		if (element == null) {
			self = null;
		} else {
			self = (Price) SoapUtil.createInstanceFromTypeAttr(element);
			if (self == null) {
				self = new Price();
			}
			self.loadFrom(element);
		}
		return self;
	}

	@Override
	public void loadFrom(Element element) {
		// priceFields becomes null when the child element is absent. A missing id attribute leaves
		// the existing id untouched.
		this.priceFields = PriceFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "priceFields"));
		String id_attribute = element.getAttributeValue("", "id");
		if (id_attribute != null) {
			// id is Base64 text in the XML and decoded to raw bytes here; writeTo encodes it back.
			this.id = Base64.decode(id_attribute);
		}
	}

	@Override
	public void writeTo(Element element) {
		if (priceFields != null) {
			Element priceFields_element = element.createElement("urn:com/pelmeria/xml/types", "priceFields");
			this.priceFields.writeTo(priceFields_element);
			element.addChild(Element.ELEMENT, priceFields_element);
		} 
		if (id != null) {
			element.setAttribute("", "id", Base64.encode(this.id));
		} 
	}

	@Override
	public Object clone() {
		// Clone by XML round trip, which yields a new id array and a new priceFields object.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}

}
