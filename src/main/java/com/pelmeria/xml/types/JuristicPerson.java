/*
 * Adds company data to the Person attributes on one XML element. loadFrom lets Person read the
 * shared fields first and then parses the VAT number as a Long. writeTo sets the xsi:type
 * JuristicPerson before Person writes its part, so a reader can rebuild this subclass instead of a
 * plain Person.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * A person that is a company.
 */
public class JuristicPerson extends Person implements Cloneable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so null means absent, and then no attribute is written.
	 */
	private Long vatNumber;
	private String companyNameAttribute;
	private String department;

	public Long getVatNumber()
	{
		return vatNumber;
	}

	public void setVatNumber(Long value)
	{
		this.vatNumber = value;
	}

	public String getCompanyNameAttribute()
	{
		return companyNameAttribute;
	}

	public void setCompanyNameAttribute(String value)
	{
		this.companyNameAttribute = value;
	}

	public String getDepartment()
	{
		return department;
	}

	public void setDepartment(String value)
	{
		this.department = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static JuristicPerson createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		JuristicPerson self = (JuristicPerson) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new JuristicPerson();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		super.loadFrom(element);
		String tmp;
		tmp = element.getAttributeValue("", "vatNumber");
		if (tmp != null) {
			// Long.valueOf throws NumberFormatException on non-digit text, and leading zeros are
			// lost, so "0123" loads as 123 and is written back as "123".
			this.vatNumber = Long.valueOf(tmp);
		}
		this.companyNameAttribute = element.getAttributeValue("", "companyNameAttribute");
		this.department = element.getAttributeValue("", "department");
	}

	@Override
	public void writeTo(Element element)
	{
		// The prefix is bound before the type value that uses it.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:JuristicPerson");
		// Person.writeTo adds name, phone, eMail and fax without touching the type attribute set
		// just above.
		super.writeTo(element);
		if (this.vatNumber != null) {
			element.setAttribute("", "vatNumber", this.vatNumber.toString());
		}
		if (this.companyNameAttribute != null) {
			element.setAttribute("", "companyNameAttribute", this.companyNameAttribute);
		}
		if (this.department != null) {
			element.setAttribute("", "department", this.department);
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
