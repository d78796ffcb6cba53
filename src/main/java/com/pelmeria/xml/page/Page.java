/*
 * Base page model holding an id and a title as plain attributes. TextPage extends it and calls its
 * loadFrom and writeTo. Unlike the other types here, its writeTo sets no prefix or xsi:type;
 * TextPage sets those itself before calling it. clone copies by writing to a fresh element and
 * parsing it back.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Page extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private String id;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String title;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static Page createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		Page element = (Page) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new Page();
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
		// Absent attributes read as null, which writeTo then skips, so null fields survive a round
		// trip.
		id = soapElement.getAttributeValue("", "id");
		title = soapElement.getAttributeValue("", "title");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		if (id != null) 
		{
			soapElement.setAttribute("", "id", id);
		}
		if (title != null) 
		{
			soapElement.setAttribute("", "title", title);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		// Subclasses override clone so that their own createFrom runs; this one rebuilds through
		// Page.createFrom.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
