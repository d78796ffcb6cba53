package com.pelmeria.xml.sonepar.de.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.PositionFields;

import org.kxml2.kdom.Element;

/**
 * The position of an article in an ordered or quoted collection.
 */
public class SoneparDEPositionFields extends PositionFields implements Cloneable {

	/**
	 * Extends the base position fields with an optional article name.
	 */
	private static final long serialVersionUID = 1L;
	private String articleName;

	/**
	 * The name of the article.
	 */
	public String getArticleName () {
		return articleName;
	}

	public void setArticleName (String articleName) {
		this.articleName = articleName;
	}

	/**
	 * Creates a SoneparDEPositionFields from an XML element.
	 */
	public static SoneparDEPositionFields createFrom (Element element) {
		SoneparDEPositionFields instance;
		if (element == null)
			instance = null;
		else {
			instance = (SoneparDEPositionFields) SoapUtil.createInstanceFromTypeAttr(element);
			if (instance == null)
				instance = new SoneparDEPositionFields();
			instance.loadFrom(element);
		}
		return instance;
	}

	/**
	 * Loads the instance from the attributes and children of the element.
	 */
	public void loadFrom (Element element) {
		// Base fields load first from the same element.
		super.loadFrom(element);
		articleName = element.getAttributeValue("", "articleName");
	}

	/**
	 * Writes the attributes and children of the instance to the element.
	 */
	public void writeTo (Element element) {
		// Marks the element with xsi:type so parsing recreates this subclass instead of the base
		// PositionFields; the prefix must be declared first.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/sonepar/de/types");
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:SoneparDEPositionFields");
		super.writeTo(element);
		if (articleName != null)
			element.setAttribute("", "articleName", articleName);
	}

	@Override
	public Object clone () {
		// Deep copy via serialization; the type marker written by writeTo keeps the class.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
