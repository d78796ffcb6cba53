/*
 * Maps one quoted position to and from an XML element: an article, its gross and net price, an id
 * and two optional counts. The article and price go through their own createFrom and writeTo as
 * children in the quotation namespace. The id, stock and minimumPerOrder values are unqualified
 * attributes. clone copies by writing to a scratch element and loading that element back.
 */
package com.pelmeria.xml.sonepar.de.quotation;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.sonepar.de.types.GrossNetPrice;
import com.pelmeria.xml.types.StandardArticle;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class QuotationPosition extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;
	private StandardArticle article;
	private GrossNetPrice price;
	private byte[] id;
	/**
	 * Boxed so that an unset count stays null and is left out of the XML, where a primitive would
	 * always write 0.
	 */
	private Integer stock;
	private Integer minimumPerOrder;

	public StandardArticle getArticle () {
		return article;
	}

	public void setArticle (StandardArticle article) {
		this.article = article;
	}

	public GrossNetPrice getPrice () {
		return price;
	}

	public void setPrice (GrossNetPrice price) {
		this.price = price;
	}

	public byte[] getId () {
		return id;
	}

	public void setId (byte[] id) {
		this.id = id;
	}

	public Integer getStock () {
		return stock;
	}

	public void setStock (Integer stock) {
		this.stock = stock;
	}

	public Integer getMinimumPerOrder () {
		return minimumPerOrder;
	}

	public void setMinimumPerOrder (Integer minimumPerOrder) {
		this.minimumPerOrder = minimumPerOrder;
	}

	/**
	 * Creates a QuotationPosition from an XML element.
	 */
	public static QuotationPosition createFrom (Element element) {
		QuotationPosition instance;
		if (element == null)
			instance = null;
		else {
			instance = (QuotationPosition) SoapUtil.createInstanceFromTypeAttr(element);
			if (instance == null)
				instance = new QuotationPosition();
			instance.loadFrom(element);
		}
		return instance;
	}

	/**
	 * Loads the instance from the attributes and children of the element.
	 */
	public void loadFrom (Element element) {
		// Article and price are reassigned on every load, and become null when SoapUtil.getElement
		// yields no element for them.
		article = StandardArticle.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de/quotation", "article"));
		price = GrossNetPrice.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de/quotation", "price"));
		// An absent id, stock or minimumPerOrder attribute leaves that field unchanged. Counts
		// that are present are parsed as base-10 ints, so stock="12" gives 12, while non-numeric
		// or out-of-range text throws NumberFormatException.
		String s = element.getAttributeValue("", "id");
		if (s != null)
			id = Base64.decode(s);
		s = element.getAttributeValue("", "stock");
		if (s != null)
			stock = Integer.parseInt(s);
		s = element.getAttributeValue("", "minimumPerOrder");
		if (s != null)
			minimumPerOrder = Integer.parseInt(s);
	}

	/**
	 * Writes the attributes and children of the instance to the element.
	 */
	public void writeTo (Element element) {
		// A null article or price writes no child element.
		if (article != null) {
			Element e = element.createElement(
					"urn:com/pelmeria/xml/sonepar/de/quotation", "article");
			article.writeTo(e);
			element.addChild(Element.ELEMENT, e);
		}
		if (price != null) {
			Element e = element.createElement(
					"urn:com/pelmeria/xml/sonepar/de/quotation", "price");
			price.writeTo(e);
			element.addChild(Element.ELEMENT, e);
		}
		if (id != null)
			element.setAttribute("", "id", Base64.encode(id));
		if (stock != null)
			element.setAttribute("", "stock", stock.toString());
		if (minimumPerOrder != null)
			element
					.setAttribute("", "minimumPerOrder", minimumPerOrder.toString());
	}

	@Override
	public Object clone () {
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
