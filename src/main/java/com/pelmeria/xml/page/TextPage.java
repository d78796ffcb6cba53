/*
 * Converts a page with a text attribute on top of Page's id and title to and from a kdom SOAP
 * element. loadFrom lets Page read id and title before reading text. writeTo adds the prefix and
 * type that Page.writeTo leaves out, then the inherited and own attributes. clone round-trips
 * through a fresh element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TextPage extends Page implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private String text;
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static TextPage createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		TextPage element = (TextPage) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new TextPage();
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
		
		// An absent text attribute reads as null.
		text = soapElement.getAttributeValue("", "text");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:TextPage");
		// Page.writeTo contributes only the id and title attributes, so the element carries no
		// children.
		super.writeTo( soapElement);
		if (text != null) 
		{
			soapElement.setAttribute("", "text", text);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		// Overrides Page's clone so the copy is rebuilt as a TextPage.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
