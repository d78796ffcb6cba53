package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * A user known by user name within a domain.
 */
public class DomainUserPrincipal extends Principal implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private String username;
	private String domainname;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String value)
	{
		this.username = value;
	}

	public String getDomainname()
	{
		return domainname;
	}

	public void setDomainname(String value)
	{
		this.domainname = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static DomainUserPrincipal createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		// Throws ClassCastException when the xsi:type picks a class that is not a
		// DomainUserPrincipal.
		DomainUserPrincipal self = (DomainUserPrincipal) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new DomainUserPrincipal();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		super.loadFrom(element);
		// An absent attribute reads as null, so loading into an existing object clears any field
		// the element lacks.
		this.username = element.getAttributeValue("", "username");
		this.domainname = element.getAttributeValue("", "domainname");
	}

	@Override
	public void writeTo(Element element)
	{
		// The prefix is bound before the type value that uses it.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:DomainUserPrincipal");
		// Principal.writeTo writes nothing, so the xsi:type set above is the one that goes out.
		super.writeTo(element);
		// Null fields are left out and read back as null, so a clone keeps them null.
		if (this.username != null) {
			element.setAttribute("", "username", this.username);
		}
		if (this.domainname != null) {
			element.setAttribute("", "domainname", this.domainname);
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
