/*
 * Converts an image cell, a Cell with a single url attribute, to and from a kdom SOAP element.
 * loadFrom reads the base Cell fields before url. writeTo sets the tns1 prefix and the xsi:type,
 * lets Cell write its part and then adds url. clone copies by writing to a fresh element and
 * parsing it back.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ImageCell extends Cell implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private String url;
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public static ImageCell createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		ImageCell element = (ImageCell) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new ImageCell();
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
		
		// An absent url attribute reads as null here, which matches writeTo leaving the attribute
		// out when url is null.
		url = soapElement.getAttributeValue("", "url");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ImageCell");
		super.writeTo( soapElement);
		if (url != null) 
		{
			soapElement.setAttribute("", "url", url);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		// The round-trip copy keeps the xsi:type written above.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
