package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * A position of a configured article with the references of its parts.
 */
public class ConfigArticleReference extends Reference implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private byte[] articleId;
	private List<Reference> reference;

	public byte[] getArticleId()
	{
		return articleId;
	}

	public void setArticleId(byte[] value)
	{
		this.articleId = value;
	}

	/**
	 * Never null: an absent list is created empty.
	 */
	public List<Reference> getReference()
	{
		if (reference == null) {
			reference = new ArrayList<Reference>();
		}
		return reference;
	}

	public void setReference(List<Reference> value)
	{
		this.reference = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static ConfigArticleReference createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		ConfigArticleReference self = (ConfigArticleReference) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new ConfigArticleReference();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		// The Reference fields are read first, then this class's own.
		super.loadFrom(element);
		String tmp;
		tmp = element.getAttributeValue("", "articleId");
		if (tmp != null) {
			// The id is sent as Base64 text and decoded to bytes here. An absent attribute leaves
			// the current value.
			this.articleId = Base64.decode(tmp);
		}
		// The list is replaced on every load. No reference children gives an empty list.
		this.reference = new ArrayList<Reference>();
		for (Element child : SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "reference")) {
			// Each child may name its own subclass by xsi:type.
			this.reference.add(Reference.createFrom(child));
		}
	}

	@Override
	public void writeTo(Element element)
	{
		// The prefix is bound before the type value that uses it.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		// The type is written so that createFrom builds a ConfigArticleReference rather than a
		// plain Reference.
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ConfigArticleReference");
		super.writeTo(element);
		if (this.articleId != null) {
			// A null id writes no attribute.
			element.setAttribute("", "articleId", Base64.encode(this.articleId));
		}
		if (this.reference != null) {
			for (Reference item : this.reference) {
				Element child = element.createElement("urn:com/pelmeria/xml/types", "reference");
				// Each item writes itself, so a subclass item keeps its own fields and type.
				item.writeTo(child);
				element.addChild(Element.ELEMENT, child);
			}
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
