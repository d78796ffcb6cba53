package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * A position of a standard article.
 */
public class StandardArticleReference extends Reference implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private byte[] articleId;

	/**
	 * Returns the stored array itself, so changing it changes this reference's id.
	 */
	public byte[] getArticleId()
	{
		return articleId;
	}

	public void setArticleId(byte[] value)
	{
		// Keeps the caller's array without copying it.
		this.articleId = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static StandardArticleReference createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		// Throws ClassCastException when the xsi:type picks a class that is not a
		// StandardArticleReference.
		StandardArticleReference self = (StandardArticleReference) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new StandardArticleReference();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		super.loadFrom(element);
		String tmp;
		tmp = element.getAttributeValue("", "articleId");
		if (tmp != null) {
			// The attribute holds Base64 text as written by writeTo. An absent attribute leaves
			// the field as it was.
			this.articleId = Base64.decode(tmp);
		}
	}

	@Override
	public void writeTo(Element element)
	{
		// The prefix is bound before the type value that uses it.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:StandardArticleReference");
		super.writeTo(element);
		if (this.articleId != null) {
			// Base64 text: for example, the bytes 1, 2, 3 are written as "AQID".
			element.setAttribute("", "articleId", Base64.encode(this.articleId));
		}
	}

	@Override
	public Object clone()
	{
		// Clones by an XML round trip.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
