package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * A position that refers to no article.
 */
public class EmptyReference extends Reference implements Cloneable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static EmptyReference createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		// Throws ClassCastException when the xsi:type picks a class that is not an EmptyReference.
		EmptyReference self = (EmptyReference) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new EmptyReference();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		// There are no fields of its own; only the xsi:type sets it apart from a plain Reference.
		super.loadFrom(element);
	}

	@Override
	public void writeTo(Element element)
	{
		// The prefix is bound before the type value that uses it.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/types");
		// This xsi:type is what lets Reference.createFrom pick this subclass again.
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:EmptyReference");
		super.writeTo(element);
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
