/*
 * Converts a text cell, a Cell with title and text attributes, to and from a kdom SOAP element.
 * loadFrom reads the base Cell fields and then both attributes. writeTo sets the prefix and type,
 * lets Cell write its part and then adds each non-null attribute. clone copies by writing to a
 * fresh element and reading it back.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TextCell extends Cell implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private String title;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String text;
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static TextCell createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		TextCell element = (TextCell) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new TextCell();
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
		
		// Each attribute is read independently; a missing one becomes null without affecting the
		// other.
		title = soapElement.getAttributeValue("", "title");
		text = soapElement.getAttributeValue("", "text");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:TextCell");
		super.writeTo( soapElement);
		// Null title or text values are skipped, so a cell with only text set writes a single
		// attribute.
		if (title != null) 
		{
			soapElement.setAttribute("", "title", title);
		}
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
		// The round-trip copy rebuilds through TextCell.createFrom.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
