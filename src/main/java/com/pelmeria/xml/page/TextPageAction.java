/*
 * Converts an action that carries a nested TextPage to and from a kdom SOAP element. loadFrom
 * reads the base Action fields, then builds the page from its page child through
 * TextPage.createFrom. writeTo sets the prefix and type, writes the base fields and then appends
 * the page child. clone copies by writing and re-reading.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TextPageAction extends Action implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private TextPage page;
	
	public TextPage getPage() {
		return page;
	}

	public void setPage(TextPage page) {
		this.page = page;
	}

	public static TextPageAction createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		TextPageAction element = (TextPageAction) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new TextPageAction();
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
		
		// page is reassigned on every load from whatever the page child lookup returns.
		page = TextPage.createFrom(SoapUtil.getElement(soapElement, "urn:com/pelmeria/xml/page", "page"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:TextPageAction");
		super.writeTo( soapElement);
		if (page != null) 
		{
			// The nested element receives TextPage.writeTo output, which includes its own
			// tns1:TextPage type attribute.
			Element page_ = soapElement.createElement("urn:com/pelmeria/xml/page", "page");
			page.writeTo(page_);
			soapElement.addChild(Element.ELEMENT, page_);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		// The nested page is copied by the same round trip.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
