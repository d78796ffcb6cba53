/*
 * Converts an action carrying a url, stored as a plain attribute, to and from a kdom SOAP element.
 * loadFrom reads the base Action fields first. writeTo sets the tns1 prefix and xsi:type, lets
 * Action write its part and then adds url. clone copies through a written element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class URLAction extends Action implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private String url;
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public static URLAction createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		URLAction element = (URLAction) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new URLAction();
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
		
		// An absent url attribute reads as null, which writeTo then leaves out.
		url = soapElement.getAttributeValue("", "url");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:URLAction");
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
		// The copy holds only what writeTo emits, including the xsi:type set above.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
