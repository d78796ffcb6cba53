/*
 * Extends Price with an ordered list of ScalePriceEntry children named scalePrice. Reading and
 * writing both run the Price part first and then handle the entries in list order. clone rebuilds
 * a copy by writing to a detached element and loading it back.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ScalePrice extends Price
		implements
			Cloneable
{
	private static final long			serialVersionUID			= 1L;
	private List<ScalePriceEntry>		scalePrice;

	/**
	 * Constructor for ScalePrice.
	 */
	public ScalePrice()
	{
		super();
	}

	/**
	 * Getter for scalePrice.
	 * 
	 * @return the scalePrice.
	 */
	public List<ScalePriceEntry> getScalePrice()
	{
		// Created lazily so entries can be added through the returned list.
		if (scalePrice == null)
			scalePrice = new ArrayList<ScalePriceEntry>();
		return scalePrice;
	}

	/**
	 * Setter for scalePrice.
	 * 
	 * @param scalePrice the scalePrice to set.
	 */
	public void setScalePrice(List<ScalePriceEntry> scalePrice)
	{
		this.scalePrice = scalePrice;
	}

	public static ScalePrice createFrom(Element e)
	{
		if (e == null)
			return null;

		ScalePrice instance = (ScalePrice) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null)
			instance = new ScalePrice();

		instance.loadFrom(e);

		return instance;
	}

	public void loadFrom(Element node)
	{
		super.loadFrom(node);
		String ns = "urn:com/pelmeria/xml/types";
		// A fresh list on each load, so reloading replaces entries instead of appending to them.
		scalePrice = new ArrayList<ScalePriceEntry>();
		List<Element> scalePriceElements = SoapUtil.getElements(node, ns,
				"scalePrice");
		for (int i = 0; i < scalePriceElements.size(); i++)
			scalePrice.add(ScalePriceEntry
					.createFrom(scalePriceElements.get(i)));
	}

	public void writeTo(Element node)
	{
		// Binds tns1 to the types namespace and sets xsi:type to tns1:ScalePrice before the Price
		// part is written.
		node.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		node.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:ScalePrice");
		super.writeTo(node);
		String ns = "urn:com/pelmeria/xml/types";

		// A null list writes nothing; each entry gets its own child element in the types
		// namespace, in list order.
		if (scalePrice != null)
			for (int i = 0; i < scalePrice.size(); i++)
			{
				Element e = node.createElement(ns, "scalePrice");
				scalePrice.get(i).writeTo(e);
				node.addChild(Node.ELEMENT, e);
			}
	}

	public Object clone()
	{
		Element node = new Element();
		writeTo(node);
		return createFrom(node);
	}
}
