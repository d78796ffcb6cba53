/*
 * Pairs a Price with an int limit: the price becomes a child element named price and the limit an
 * attribute. The child is filled by the price object's own writeTo, so a RebatePrice or ScalePrice
 * adds its xsi:type tag to that child.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ScalePriceEntry extends SoapObject
		implements
			Cloneable
{
	private static final long			serialVersionUID			= 1L;
	private Price						price;
	private int							limit;

	/**
	 * Constructor for ScalePriceEntry.
	 */
	public ScalePriceEntry()
	{
		super();
	}

	/**
	 * Getter for price.
	 * 
	 * @return the price.
	 */
	public Price getPrice()
	{
		return price;
	}

	/**
	 * Setter for price.
	 * 
	 * @param price the price to set.
	 */
	public void setPrice(Price price)
	{
		this.price = price;
	}

	/**
	 * Getter for limit.
	 * 
	 * @return the limit.
	 */
	public int getLimit()
	{
		return limit;
	}

	/**
	 * Setter for limit.
	 * 
	 * @param limit the limit to set.
	 */
	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public static ScalePriceEntry createFrom(Element e)
	{
		if (e == null)
			return null;

		ScalePriceEntry instance = (ScalePriceEntry) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null)
			instance = new ScalePriceEntry();

		instance.loadFrom(e);

		return instance;
	}

	public void loadFrom(Element node)
	{
		String ns = "urn:com/pelmeria/xml/types";
		price = Price.createFrom(SoapUtil.getElement(node, ns, "price"));

		String str = node.getAttributeValue("", "limit");
		// Without the attribute, limit keeps its current value, zero on a new instance;
		// non-numeric text makes Integer.parseInt throw NumberFormatException.
		if (str != null)
			limit = Integer.parseInt(str);
	}

	public void writeTo(Element node)
	{
		String ns = "urn:com/pelmeria/xml/types";

		// No price child is written when price is null.
		if (price != null)
		{
			Element e = node.createElement(ns, "price");
			price.writeTo(e);
			node.addChild(Node.ELEMENT, e);
		}
		// The limit is always written, so a zero limit appears as the text 0.
		node.setAttribute("", "limit", String.valueOf(limit));
	}

	public Object clone()
	{
		Element node = new Element();
		writeTo(node);
		return createFrom(node);
	}
}
