package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Value object carried in SOAP elements as the element's text for the content and an attribute for
 * the language.
 */
public class LocalizedString extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String language;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Returns null for a null element. A subtype named by the element's type attribute wins;
	 * otherwise a plain instance is built and filled.
	 */
	public static LocalizedString createFrom(Element docElement) {
		if (docElement == null) {
			return null;
		}
		LocalizedString obj = (LocalizedString) SoapUtil.createInstanceFromTypeAttr(docElement);
		if (obj == null) {
			obj = new LocalizedString();
		}
		obj.loadFrom(docElement);
		return obj;
	}

	public void loadFrom(Element soapTo) {
		content = soapTo.getChildCount() > 0 ? SoapUtil.getText(soapTo) : null;
		language = soapTo.getAttributeValue("", "language");
	}

	/**
	 * Null fields write no text or attribute, so loading the element back leaves them null again.
	 */
	public void writeTo(Element soapTo) {
		if (this.content != null) {
			soapTo.addChild(4, this.content);
		}
		if (this.language != null) {
			soapTo.setAttribute("", "language", this.language);
		}
	}

	/**
	 * Copies by writing to a fresh element and reading it back, so the clone only holds what
	 * writeTo emits.
	 */
	public Object clone() {
		Element e = new Element();
		this.writeTo(e);
		return createFrom(e);
	}

}
