package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kxml2.kdom.Element;

/**
 * Java class for package element maps to package XML complex type
 */
public class Package extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private XMLGregorianCalendar deliveryTime;
	private String number;
	private String type;

	/**
	 * Gets the value of the deliveryTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getDeliveryTime() {
		return deliveryTime;
	}

	/**
	 * Sets the value of the deliveryTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setDeliveryTime(XMLGregorianCalendar value) {
		this.deliveryTime = value;
	}

	/**
	 * Gets the value of the number property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * Sets the value of the number property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNumber(String value) {
		this.number = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/*
	 * Creates an instance of this class deserializing bean properties from the given XML
	 * @param element the XML element
	 * @return the instance or null
	 */
	public static Package createFrom(Element element) {
		Package self;
		if (element == null) {
			self = null;
		} else {
			self = (Package) SoapUtil.createInstanceFromTypeAttr(element);
			if (self == null) {
				self = new Package();
			}
			self.loadFrom(element);
		}
		return self;
	}

	@Override
	public void loadFrom(Element element) {
		String deliveryTime_attribute = element.getAttributeValue("", "deliveryTime");
		// Without this check a missing deliveryTime attribute would be parsed. When the attribute
		// is absent, the previous value is kept.
		if (deliveryTime_attribute != null) {
			// The text must be an XML Schema lexical date/time; writeTo emits the same form
			// through toXMLFormat, so a round trip preserves it.
			this.deliveryTime = DatatypeFactoryImpl.newXMLGregorianCalendar(deliveryTime_attribute);
		}
		// number and type are always assigned, so missing attributes clear them to null.
		this.number = element.getAttributeValue("", "number");
		this.type = element.getAttributeValue("", "type");
	}

	@Override
	public void writeTo(Element element) {
		if (deliveryTime != null) {
			element.setAttribute("", "deliveryTime", this.deliveryTime.toXMLFormat());
		} 
		if (number != null) {
			element.setAttribute("", "number", this.number);
		} 
		if (type != null) {
			element.setAttribute("", "type", this.type);
		} 
	}

	@Override
	public Object clone() {
		// Round trip through XML, so the clone gets a newly parsed calendar rather than a shared
		// reference.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}

}
