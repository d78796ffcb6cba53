package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * A user known by user name alone.
 */
public class SimplePrincipal extends Principal implements Cloneable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept apart from DomainUserPrincipal's username, though both use the same "username"
	 * attribute.
	 */
	private String username;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String value)
	{
		this.username = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static SimplePrincipal createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		// Throws ClassCastException when the xsi:type picks a class that is not a SimplePrincipal.
		SimplePrincipal self = (SimplePrincipal) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new SimplePrincipal();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		super.loadFrom(element);
		// Read after super.loadFrom. An absent username becomes null.
		this.username = element.getAttributeValue("", "username");
	}

	@Override
	public void writeTo(Element element)
	{
		// The prefix is bound before the type value that uses it.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:SimplePrincipal");
		// Principal.writeTo writes nothing, so the xsi:type above is the one that goes out.
		super.writeTo(element);
		if (this.username != null) {
			element.setAttribute("", "username", this.username);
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
