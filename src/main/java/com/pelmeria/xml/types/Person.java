/*
 * Reads and writes the name and contact attributes that persons share, on one XML element.
 * Subclasses call loadFrom and writeTo through super to add these four attributes to their own.
 * Each subclass sets its xsi:type before that call, while Person.writeTo sets none.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * The person of an address or profile; the subclasses add natural and juristic persons.
 */
public class Person extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private String name;
	private String phone;
	/**
	 * Stored under the attribute name "eMail" with exactly that casing.
	 */
	private String eMail;
	private String fax;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String value)
	{
		this.phone = value;
	}

	public String getEMail()
	{
		return eMail;
	}

	public void setEMail(String value)
	{
		this.eMail = value;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String value)
	{
		this.fax = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static Person createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		Person self = (Person) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new Person();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		// Each field is replaced even when its attribute is missing, so a missing attribute reads
		// as null rather than keeping an earlier value.
		this.name = element.getAttributeValue("", "name");
		this.phone = element.getAttributeValue("", "phone");
		this.eMail = element.getAttributeValue("", "eMail");
		this.fax = element.getAttributeValue("", "fax");
	}

	@Override
	public void writeTo(Element element)
	{
		if (this.name != null) {
			element.setAttribute("", "name", this.name);
		}
		if (this.phone != null) {
			element.setAttribute("", "phone", this.phone);
		}
		if (this.eMail != null) {
			element.setAttribute("", "eMail", this.eMail);
		}
		if (this.fax != null) {
			element.setAttribute("", "fax", this.fax);
		}
	}

	@Override
	public Object clone()
	{
		// Clones by an XML round trip.
		Element element = new Element();
		// writeTo is virtual, so on a subclass instance the subclass fields and type are written
		// too before createFrom reads them back.
		writeTo(element);
		return createFrom(element);
	}
}
