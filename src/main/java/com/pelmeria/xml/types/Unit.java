/*
 * Maps a unit's integer quantity and optional name to and from attributes of a kxml2 Element.
 * createFrom picks or creates an instance and fills it through loadFrom, writeTo does the reverse,
 * and clone copies by writing to a scratch element and reading it back.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Unit extends SoapObject implements Cloneable {
	private static final long serialVersionUID = 1L;
	private int quantity;
	private String name;

	public Unit() {
		super();
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static Unit createFrom(Element source) {
		if (source == null) {
			return null;
		}
		Unit target = (Unit) SoapUtil.createInstanceFromTypeAttr(source);
		if (target == null) {
			target = new Unit();
		}
		target.loadFrom(source);
		return target;
	}

	public void loadFrom(Element source) {
		String tmpStr;
		tmpStr = source.getAttributeValue("", "quantity");
		if (tmpStr != null) {
			// A non-numeric value makes Integer.parseInt throw NumberFormatException, and a
			// missing attribute keeps the current quantity, which is 0 on a new instance.
			quantity = Integer.parseInt(tmpStr);
		}
		name = source.getAttributeValue("", "name");
	}

	public void writeTo(Element target) {
		// Quantity is always written, even when it is 0, while a null name is left out.
		target.setAttribute("", "quantity", String.valueOf(quantity));
		if (name != null) {
			target.setAttribute("", "name", name);
		}
	}

	public Object clone() {
		Element xml = new Element();
		writeTo(xml);
		return createFrom(xml);
	}
}
