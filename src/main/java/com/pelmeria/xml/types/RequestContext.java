/*
 * Holds the tenant and shop ids and the language and country codes as attributes of one XML
 * element. loadFrom parses both ids as decimal ints and takes the codes as strings. writeTo always
 * writes both ids and writes each code only when it is set, and clone rebuilds the object by
 * writing it out and reading it back.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Tenant, shop and locale that a request is made in.
 */
public class RequestContext extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive like shopId, so it cannot be unset: a fresh context holds 0 and sends
	 * tenantId="0".
	 */
	private int tenantId;
	private int shopId;
	private String languageCode;
	private String countryCode;

	public int getTenantId()
	{
		return tenantId;
	}

	public void setTenantId(int value)
	{
		this.tenantId = value;
	}

	public int getShopId()
	{
		return shopId;
	}

	public void setShopId(int value)
	{
		this.shopId = value;
	}

	public String getLanguageCode()
	{
		return languageCode;
	}

	public void setLanguageCode(String value)
	{
		this.languageCode = value;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(String value)
	{
		this.countryCode = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static RequestContext createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		RequestContext self = (RequestContext) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new RequestContext();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		String tmp;
		tmp = element.getAttributeValue("", "tenantId");
		if (tmp != null) {
			// A missing attribute leaves the old id; text that is not a decimal int, or a value
			// beyond 2147483647, makes Integer.parseInt throw NumberFormatException.
			this.tenantId = Integer.parseInt(tmp);
		}
		tmp = element.getAttributeValue("", "shopId");
		if (tmp != null) {
			this.shopId = Integer.parseInt(tmp);
		}
		this.languageCode = element.getAttributeValue("", "languageCode");
		this.countryCode = element.getAttributeValue("", "countryCode");
	}

	@Override
	public void writeTo(Element element)
	{
		// Unconditional: with tenantId 5 and shopId 12 the element gets tenantId="5" and
		// shopId="12", and ids that were never set go out as "0".
		element.setAttribute("", "tenantId", String.valueOf(this.tenantId));
		element.setAttribute("", "shopId", String.valueOf(this.shopId));
		if (this.languageCode != null) {
			element.setAttribute("", "languageCode", this.languageCode);
		}
		if (this.countryCode != null) {
			element.setAttribute("", "countryCode", this.countryCode);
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
