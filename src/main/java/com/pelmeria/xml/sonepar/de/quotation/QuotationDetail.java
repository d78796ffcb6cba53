/*
 * Maps a quotation's full detail to and from an XML element: the header, its ordered positions, a
 * net price and three text fields. loadFrom reads the quotation and position children from the
 * quotation namespace and hands each one to Quotation.createFrom or QuotationPosition.createFrom;
 * the remaining fields come from unqualified attributes. writeTo mirrors this by building one
 * namespaced child per nested object. clone depends on the two staying symmetrical, because it
 * copies by writing to a scratch element and reading that element back.
 */
package com.pelmeria.xml.sonepar.de.quotation;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class QuotationDetail extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;
	private Quotation quotation;
	private List<QuotationPosition> position;
	/**
	 * Because this is a primitive it is never absent: it defaults to 0, and writeTo always emits
	 * it.
	 */
	private long netPrice;
	private String customerAgent;
	private String soneparAgent;
	private String information;

	public Quotation getQuotation () {
		return quotation;
	}

	public void setQuotation (Quotation quotation) {
		this.quotation = quotation;
	}

	public List<QuotationPosition> getPosition () {
		// Lazily creates and stores an empty list, so callers can add positions straight to the
		// returned list.
		if (position == null)
			position = new ArrayList<QuotationPosition>();
		return position;
	}

	public void setPosition (List<QuotationPosition> position) {
		this.position = position;
	}

	public long getNetPrice () {
		return netPrice;
	}

	public void setNetPrice (long netPrice) {
		this.netPrice = netPrice;
	}

	public String getCustomerAgent () {
		return customerAgent;
	}

	public void setCustomerAgent (String customerAgent) {
		this.customerAgent = customerAgent;
	}

	public String getSoneparAgent () {
		return soneparAgent;
	}

	public void setSoneparAgent (String soneparAgent) {
		this.soneparAgent = soneparAgent;
	}

	public String getInformation () {
		return information;
	}

	public void setInformation (String information) {
		this.information = information;
	}

	/**
	 * Creates a QuotationDetail from an XML element.
	 */
	public static QuotationDetail createFrom (Element element) {
		QuotationDetail instance;
		if (element == null)
			instance = null;
		else {
			instance = (QuotationDetail) SoapUtil.createInstanceFromTypeAttr(element);
			if (instance == null)
				instance = new QuotationDetail();
			instance.loadFrom(element);
		}
		return instance;
	}

	/**
	 * Loads the instance from the attributes and children of the element.
	 */
	public void loadFrom (Element element) {
		// If SoapUtil finds no quotation child and returns null, createFrom returns null and the
		// header becomes null.
		quotation = Quotation.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de/quotation", "quotation"));
		// The list is replaced on every load, so earlier positions never survive. Positions are
		// appended in the order getElements returns them, and an element with no position children
		// gives an empty list.
		position = new ArrayList<QuotationPosition>();
		List<Element> positionElements =
				SoapUtil.getElements(element,
						"urn:com/pelmeria/xml/sonepar/de/quotation", "position");
		for (int i = 0; i < positionElements.size(); i++) {
			position.add(QuotationPosition.createFrom(positionElements.get(i)));
		}
		// Parsed as a base-10 long, so netPrice="1250" gives 1250. A missing attribute keeps the
		// current value, and non-numeric text throws NumberFormatException.
		String s = element.getAttributeValue("", "netPrice");
		if (s != null)
			netPrice = Long.parseLong(s);
		customerAgent = element.getAttributeValue("", "customerAgent");
		soneparAgent = element.getAttributeValue("", "soneparAgent");
		information = element.getAttributeValue("", "information");
	}

	/**
	 * Writes the attributes and children of the instance to the element.
	 */
	public void writeTo (Element element) {
		if (quotation != null) {
			Element e = element.createElement(
					"urn:com/pelmeria/xml/sonepar/de/quotation", "quotation");
			quotation.writeTo(e);
			element.addChild(Element.ELEMENT, e);
		}
		// Writes one position child per list entry, in list order; a null or empty list writes no
		// position children.
		if (position != null) {
			for (int i = 0; i < position.size(); i++) {
				Element e = element.createElement(
						"urn:com/pelmeria/xml/sonepar/de/quotation", "position");
				position.get(i).writeTo(e);
				element.addChild(Element.ELEMENT, e);
			}
		}
		element.setAttribute("", "netPrice", String.valueOf(netPrice));
		if (customerAgent != null)
			element.setAttribute("", "customerAgent", customerAgent);
		if (soneparAgent != null)
			element.setAttribute("", "soneparAgent", soneparAgent);
		if (information != null)
			element.setAttribute("", "information", information);
	}

	@Override
	public Object clone () {
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
