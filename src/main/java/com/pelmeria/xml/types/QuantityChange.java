/*
 * Holds a list of positions, written as repeated position child elements in the types namespace,
 * plus an optional shortDescription attribute. loadFrom and writeTo mirror each other. clone
 * copies by writing to a detached element and reading it back, so positions are rebuilt rather
 * than shared.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class QuantityChange extends SoapObject
		implements
			Cloneable
{
	private static final long			serialVersionUID			= 1L;
	private List<Position>				position;
	private String						shortDescription;

	/**
	 * Constructor for QuantityChange.
	 */
	public QuantityChange()
	{
		super();
	}

	/**
	 * Getter for position.
	 * 
	 * @return the position.
	 */
	public List<Position> getPosition()
	{
		// Created lazily so callers can add entries directly to the returned list.
		if (position == null)
			position = new ArrayList<Position>();
		return position;
	}

	/**
	 * Setter for position.
	 * 
	 * @param position the position to set.
	 */
	public void setPosition(List<Position> position)
	{
		this.position = position;
	}

	/**
	 * Getter for shortDescription.
	 * 
	 * @return the shortDescription.
	 */
	public String getShortDescription()
	{
		return shortDescription;
	}

	/**
	 * Setter for shortDescription.
	 * 
	 * @param shortDescription the shortDescription to set.
	 */
	public void setShortDescription(String shortDescription)
	{
		this.shortDescription = shortDescription;
	}

	public static QuantityChange createFrom(Element e)
	{
		if (e == null)
			return null;

		QuantityChange instance = (QuantityChange) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null)
			instance = new QuantityChange();

		instance.loadFrom(e);

		return instance;
	}

	public void loadFrom(Element node)
	{
		String ns = "urn:com/pelmeria/xml/types";
		// Replaces any previous list, so loading never appends to old entries; having no matching
		// children yields an empty list.
		position = new ArrayList<Position>();
		List<Element> positionElements = SoapUtil.getElements(node, ns,
				"position");
		for (int i = 0; i < positionElements.size(); i++)
			position.add(Position.createFrom(positionElements
					.get(i)));

		// Assigned without a null check, so an absent attribute clears an earlier value.
		shortDescription = node.getAttributeValue("", "shortDescription");
	}

	public void writeTo(Element node)
	{
		String ns = "urn:com/pelmeria/xml/types";

		// A null list and an empty list both write no children, and both load back as an empty
		// list.
		if (position != null)
			for (int i = 0; i < position.size(); i++)
			{
				Element e = node.createElement(ns, "position");
				position.get(i).writeTo(e);
				node.addChild(Node.ELEMENT, e);
			}
		if (shortDescription != null)
			node.setAttribute("", "shortDescription", shortDescription);
	}

	public Object clone()
	{
		Element node = new Element();
		writeTo(node);
		return createFrom(node);
	}
}
