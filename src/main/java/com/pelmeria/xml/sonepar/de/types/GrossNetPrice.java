package com.pelmeria.xml.sonepar.de.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Price;

import org.kxml2.kdom.Element;

/**
 * A gross and a net price.
 */
public class GrossNetPrice extends SoapObject implements Cloneable {

	/**
	 * Holds two optional Price children; either may be null independently.
	 */
	private static final long serialVersionUID = 1L;
	private Price grossPrice;
	private Price netPrice;

	/**
	 * The gross price.
	 */
	public Price getGrossPrice () {
		return grossPrice;
	}

	public void setGrossPrice (Price grossPrice) {
		this.grossPrice = grossPrice;
	}

	/**
	 * The net price.
	 */
	public Price getNetPrice () {
		return netPrice;
	}

	public void setNetPrice (Price netPrice) {
		this.netPrice = netPrice;
	}

	/**
	 * Creates a GrossNetPrice from an XML element.
	 */
	public static GrossNetPrice createFrom (Element element) {
		GrossNetPrice instance;
		if (element == null)
			instance = null;
		else {
			instance = (GrossNetPrice) SoapUtil.createInstanceFromTypeAttr(element);
			if (instance == null)
				instance = new GrossNetPrice();
			instance.loadFrom(element);
		}
		return instance;
	}

	/**
	 * Loads the instance from the attributes and children of the element.
	 */
	public void loadFrom (Element element) {
		// A missing child element yields null for that price.
		grossPrice = Price.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de/types", "grossPrice"));
		netPrice = Price.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de/types", "netPrice"));
	}

	/**
	 * Writes the attributes and children of the instance to the element.
	 */
	public void writeTo (Element element) {
		// Gross is written before net; reading looks each up by name, so order only affects the
		// output document.
		if (grossPrice != null) {
			Element e = element.createElement(
					"urn:com/pelmeria/xml/sonepar/de/types", "grossPrice");
			grossPrice.writeTo(e);
			element.addChild(Element.ELEMENT, e);
		}
		if (netPrice != null) {
			Element e = element.createElement(
					"urn:com/pelmeria/xml/sonepar/de/types", "netPrice");
			netPrice.writeTo(e);
			element.addChild(Element.ELEMENT, e);
		}
	}

	@Override
	public Object clone () {
		// Deep copy via serialization, so the copy's prices are not shared with the original.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
