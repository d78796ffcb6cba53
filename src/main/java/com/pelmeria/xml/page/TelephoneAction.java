/*
 * Converts an action carrying a telephone number to and from a kdom SOAP element, with the number
 * stored as a plain attribute. loadFrom reads the base Action fields first. writeTo sets the tns1
 * prefix and xsi:type, lets Action write its part and then adds number. clone copies through a
 * written element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class TelephoneAction extends Action implements Cloneable
{
	private static final long serialVersionUID = 1;

	
	private String number;
	
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public static TelephoneAction createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		TelephoneAction element = (TelephoneAction) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new TelephoneAction();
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
		
		// An absent number attribute reads as null, which writeTo then leaves out.
		number = soapElement.getAttributeValue("", "number");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:TelephoneAction");
		// The type attribute and prefix are set before the base fields, so any base output shares
		// the tns1 binding.
		super.writeTo( soapElement);
		if (number != null) 
		{
			soapElement.setAttribute("", "number", number);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		// The copy holds only what writeTo emits.
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
