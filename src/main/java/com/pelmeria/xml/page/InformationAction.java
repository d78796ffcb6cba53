/*
 * Converts an action that holds a binary information id to and from a kdom SOAP element, where the
 * id travels as Base64 text inside an informationId child. createFrom picks or makes the instance,
 * and loadFrom fills the base Action fields before decoding the id. writeTo sets the prefix and
 * type, writes the base fields and then appends the encoded child. clone copies by writing and
 * re-reading.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class InformationAction extends Action implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private byte [] informationId;
	
	public byte [] getInformationId() {
		return informationId;
	}

	public void setInformationId(byte [] informationId) {
		this.informationId = informationId;
	}

	public static InformationAction createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		InformationAction element = (InformationAction) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new InformationAction();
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
		
		// A missing informationId child, or one without text, leaves the current value untouched
		// instead of clearing it.
		Element element_ = SoapUtil.getElement(soapElement, "urn:com/pelmeria/xml/page", "informationId");
		if (element_ != null)
		{
			String text_ = SoapUtil.getText(element_);
			if (text_ != null)
			{
				informationId = Base64.decode(text_);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:InformationAction");
		super.writeTo( soapElement);
		if (informationId != null) 
		{
			Element informationId_ = soapElement.createElement("urn:com/pelmeria/xml/page", "informationId");
			// Base64 turns, for example, three bytes into four text characters, and loadFrom
			// decodes them back to the same three bytes.
			informationId_.addChild(Element.TEXT, Base64.encode(informationId));
			soapElement.addChild(Element.ELEMENT, informationId_);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		// The copy gets its own decoded byte array rather than sharing the original's.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
