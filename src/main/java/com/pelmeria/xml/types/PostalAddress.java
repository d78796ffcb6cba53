/*
 * Maps an address to the attributes of one XML element. loadFrom reads the deliverable flag as a
 * Boolean and every other field as a string, writeTo writes only the fields that are non-null, and
 * clone copies through a write-then-read round trip, so both methods must keep using the same
 * attribute names.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Street, town and country of an address.
 */
public class PostalAddress extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Three states: null when unknown or not sent, otherwise true or false.
	 */
	private Boolean deliverable;
	private String countryCode;
	private String postOfficeBox;
	private String street;
	private String streetNumber;
	private String streetAttribute;
	private String town;
	private String zip;

	/**
	 * May return null, so unboxing the result straight into a boolean throws NullPointerException.
	 */
	public Boolean isDeliverable()
	{
		return deliverable;
	}

	public void setDeliverable(Boolean value)
	{
		this.deliverable = value;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(String value)
	{
		this.countryCode = value;
	}

	public String getPostOfficeBox()
	{
		return postOfficeBox;
	}

	public void setPostOfficeBox(String value)
	{
		this.postOfficeBox = value;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String value)
	{
		this.street = value;
	}

	public String getStreetNumber()
	{
		return streetNumber;
	}

	public void setStreetNumber(String value)
	{
		this.streetNumber = value;
	}

	public String getStreetAttribute()
	{
		return streetAttribute;
	}

	public void setStreetAttribute(String value)
	{
		this.streetAttribute = value;
	}

	public String getTown()
	{
		return town;
	}

	public void setTown(String value)
	{
		this.town = value;
	}

	public String getZip()
	{
		return zip;
	}

	public void setZip(String value)
	{
		this.zip = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static PostalAddress createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		PostalAddress self = (PostalAddress) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new PostalAddress();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		String tmp;
		tmp = element.getAttributeValue("", "deliverable");
		if (tmp != null) {
			// Only the exact lower-case text "true" gives TRUE; "TRUE", "1" or "yes" all give
			// FALSE rather than an error.
			this.deliverable = Boolean.valueOf("true".equals(tmp));
		}
		// Absent attributes set these string fields to null; only deliverable keeps its earlier
		// value when its attribute is missing.
		this.countryCode = element.getAttributeValue("", "countryCode");
		this.postOfficeBox = element.getAttributeValue("", "postOfficeBox");
		this.street = element.getAttributeValue("", "street");
		this.streetNumber = element.getAttributeValue("", "streetNumber");
		this.streetAttribute = element.getAttributeValue("", "streetAttribute");
		this.town = element.getAttributeValue("", "town");
		this.zip = element.getAttributeValue("", "zip");
	}

	@Override
	public void writeTo(Element element)
	{
		if (this.deliverable != null) {
			// Boolean.toString writes "true" or "false", which the parse in loadFrom reads back to
			// the same value.
			element.setAttribute("", "deliverable", this.deliverable.toString());
		}
		if (this.countryCode != null) {
			element.setAttribute("", "countryCode", this.countryCode);
		}
		if (this.postOfficeBox != null) {
			element.setAttribute("", "postOfficeBox", this.postOfficeBox);
		}
		if (this.street != null) {
			element.setAttribute("", "street", this.street);
		}
		if (this.streetNumber != null) {
			element.setAttribute("", "streetNumber", this.streetNumber);
		}
		if (this.streetAttribute != null) {
			element.setAttribute("", "streetAttribute", this.streetAttribute);
		}
		if (this.town != null) {
			element.setAttribute("", "town", this.town);
		}
		if (this.zip != null) {
			element.setAttribute("", "zip", this.zip);
		}
	}

	@Override
	public Object clone()
	{
		// Clones by an XML round trip.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
