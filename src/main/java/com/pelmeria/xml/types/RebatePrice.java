/*
 * Extends Price with two long amounts kept as attributes, value and oldValue, on top of whatever
 * Price itself reads and writes. Both directions run the Price code first, and clone copies
 * through an XML round trip.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class RebatePrice extends Price
		implements
			Cloneable
{
	private static final long			serialVersionUID			= 1L;
	private long						value;
	private long						oldValue;

	/**
	 * Constructor for RebatePrice.
	 */
	public RebatePrice()
	{
		super();
	}

	/**
	 * Getter for value.
	 * 
	 * @return the value.
	 */
	public long getValue()
	{
		return value;
	}

	/**
	 * Setter for value.
	 * 
	 * @param value the value to set.
	 */
	public void setValue(long value)
	{
		this.value = value;
	}

	/**
	 * Getter for oldValue.
	 * 
	 * @return the oldValue.
	 */
	public long getOldValue()
	{
		return oldValue;
	}

	/**
	 * Setter for oldValue.
	 * 
	 * @param oldValue the oldValue to set.
	 */
	public void setOldValue(long oldValue)
	{
		this.oldValue = oldValue;
	}

	public static RebatePrice createFrom(Element e)
	{
		if (e == null)
			return null;

		RebatePrice instance = (RebatePrice) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null)
			instance = new RebatePrice();

		instance.loadFrom(e);

		return instance;
	}

	public void loadFrom(Element node)
	{
		super.loadFrom(node);
		String str = node.getAttributeValue("", "value");
		// An absent attribute leaves the field as it was, zero on a new instance; non-numeric text
		// makes Long.parseLong throw NumberFormatException.
		if (str != null)
			value = Long.parseLong(str);
		str = node.getAttributeValue("", "oldValue");
		if (str != null)
			oldValue = Long.parseLong(str);
	}

	public void writeTo(Element node)
	{
		// Binds the tns1 prefix so the xsi:type value tns1:RebatePrice resolves to the types
		// namespace, marking the element as this subtype.
		node.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		node.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:RebatePrice");
		super.writeTo(node);
		// Always written, even when zero, so a value of 0 round-trips as the text 0.
		node.setAttribute("", "value", String.valueOf(value));
		node.setAttribute("", "oldValue", String.valueOf(oldValue));
	}

	public Object clone()
	{
		Element node = new Element();
		writeTo(node);
		return createFrom(node);
	}
}
