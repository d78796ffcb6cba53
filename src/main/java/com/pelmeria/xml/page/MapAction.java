/*
 * Converts an action that points to a place, given as a Location named wgs84 and an address
 * string, to and from a kdom SOAP element. loadFrom reads the base Action fields, then the wgs84
 * child through Location.createFrom and then the text of the address child. writeTo sets the
 * prefix and type, writes the base fields and then the two optional children in that order. clone
 * copies by writing and re-reading.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.common.Location;

import org.kxml2.kdom.Element;

public class MapAction extends Action implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private Location wgs84;
	
	public Location getWgs84() {
		return wgs84;
	}

	public void setWgs84(Location wgs84) {
		this.wgs84 = wgs84;
	}

	private String address;
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public static MapAction createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		MapAction element = (MapAction) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new MapAction();
		}
		element.loadFrom(soapElement);
		return element;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void loadFrom(Element soapElement) 
	{
		
		super.loadFrom( soapElement);
		
		// wgs84 is reassigned on every load, while address changes only when an address child
		// exists, so a reused instance can keep an earlier address.
		wgs84 = Location.createFrom(SoapUtil.getElement(soapElement, "urn:com/pelmeria/xml/page", "wgs84"));
		Element element_ = SoapUtil.getElement(soapElement, "urn:com/pelmeria/xml/page", "address");
		if (element_ != null)
		{
			address = SoapUtil.getText(element_);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:MapAction");
		super.writeTo( soapElement);
		if (wgs84 != null) 
		{
			Element wgs84_ = soapElement.createElement("urn:com/pelmeria/xml/page", "wgs84");
			wgs84.writeTo(wgs84_);
			soapElement.addChild(Element.ELEMENT, wgs84_);
		}
		if (address != null) 
		{
			// The address goes in as text content of a child rather than as an attribute, matching
			// how loadFrom reads it through SoapUtil.getText.
			Element address_ = soapElement.createElement("urn:com/pelmeria/xml/page", "address");
			address_.addChild(Element.TEXT, address);
			soapElement.addChild(Element.ELEMENT, address_);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		// The copy carries wgs84 and address only if they were non-null when written.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
