/*
 * Adds personal data to the Person attributes on one XML element. loadFrom has Person read the
 * shared fields, then reads the strings and turns the dateOfBirth text into an
 * XMLGregorianCalendar. writeTo marks the element with the xsi:type NaturalPerson, lets Person
 * write its part, and then writes the date in its XML lexical form through toXMLFormat.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kxml2.kdom.Element;

/**
 * A person that is a human being.
 */
public class NaturalPerson extends Person implements Cloneable
{
	private static final long serialVersionUID = 1L;
	/**
	 * A field of this person, not to be confused with the namespace prefix that writeTo binds on
	 * the element.
	 */
	private String prefix;
	private String prename;
	private String mobilePhone;
	private XMLGregorianCalendar dateOfBirth;

	public String getPrefix()
	{
		return prefix;
	}

	public void setPrefix(String value)
	{
		this.prefix = value;
	}

	public String getPrename()
	{
		return prename;
	}

	public void setPrename(String value)
	{
		this.prename = value;
	}

	public String getMobilePhone()
	{
		return mobilePhone;
	}

	public void setMobilePhone(String value)
	{
		this.mobilePhone = value;
	}

	public XMLGregorianCalendar getDateOfBirth()
	{
		return dateOfBirth;
	}

	public void setDateOfBirth(XMLGregorianCalendar value)
	{
		this.dateOfBirth = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static NaturalPerson createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		NaturalPerson self = (NaturalPerson) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new NaturalPerson();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		super.loadFrom(element);
		String tmp;
		// Absent string attributes set their fields to null; only dateOfBirth keeps its earlier
		// value when its attribute is missing.
		this.prefix = element.getAttributeValue("", "prefix");
		this.prename = element.getAttributeValue("", "prename");
		this.mobilePhone = element.getAttributeValue("", "mobilePhone");
		tmp = element.getAttributeValue("", "dateOfBirth");
		if (tmp != null) {
			this.dateOfBirth = DatatypeFactoryImpl.newXMLGregorianCalendar(tmp);
		}
	}

	@Override
	public void writeTo(Element element)
	{
		// The prefix is bound before the type value that uses it.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:NaturalPerson");
		// Runs after the type is set, so Person's fields join the same element that already names
		// the subclass.
		super.writeTo(element);
		if (this.prefix != null) {
			element.setAttribute("", "prefix", this.prefix);
		}
		if (this.prename != null) {
			element.setAttribute("", "prename", this.prename);
		}
		if (this.mobilePhone != null) {
			element.setAttribute("", "mobilePhone", this.mobilePhone);
		}
		if (this.dateOfBirth != null) {
			// toXMLFormat gives the lexical text that loadFrom parses again, and the clone round
			// trip depends on that.
			element.setAttribute("", "dateOfBirth", this.dateOfBirth.toXMLFormat());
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
