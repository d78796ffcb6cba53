/*
 * Converts a page action that carries a nested HtmlPage to and from a kdom SOAP element in the
 * urn:com/pelmeria/xml/page namespace. createFrom obtains the instance and loadFrom fills it,
 * reading the base Action fields before the page child. writeTo mirrors that order, and clone
 * copies the action by writing it out and reading it back.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class HtmlPageAction extends Action implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private HtmlPage page;
	
	public HtmlPage getPage() {
		return page;
	}

	public void setPage(HtmlPage page) {
		this.page = page;
	}

	public static HtmlPageAction createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		// The cast requires the lookup to yield this class or a subclass; when it yields null, a
		// plain HtmlPageAction is used instead.
		HtmlPageAction element = (HtmlPageAction) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new HtmlPageAction();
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
		
		page = HtmlPage.createFrom(SoapUtil.getElement(soapElement, "urn:com/pelmeria/xml/page", "page"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:HtmlPageAction");
		super.writeTo( soapElement);
		// A null page writes no page child at all.
		if (page != null) 
		{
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
		// The copy is rebuilt through createFrom from a freshly written element, so it holds only
		// what writeTo emits.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
