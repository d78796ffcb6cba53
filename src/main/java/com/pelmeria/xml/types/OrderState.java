package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Java class for orderState simpleType maps to orderState XML simple type
 * <p>
 * Enumeration value for order state
 * <p>
 */
public enum OrderState 
{
	CANCELLED, 
	CLOSED, 
	PARTIALLY_DELIVERED, 
	PENDING;

	/*
	 * Creates an instance of this class deserializing bean properties from the given XML
	 * @param element the XML element
	 * @return the instance or null
	 */
	public static OrderState createFrom(Element element) {
		OrderState result;
		if (element == null) {
			result = null;
		} else {
			String value = SoapUtil.getText(element);
			// valueOf requires an exact, case-sensitive constant name such as PENDING. Any other
			// text throws IllegalArgumentException, and null text throws NullPointerException.
			result = valueOf(value);
		}
		return result;
	}

	public void writeTo(Element element) {
		// The constant name is inserted as the element's first child, ahead of any existing
		// children.
		element.addChild(0, Element.TEXT, name());
	}
}
