package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * What a position refers to; the subclasses name the kinds.
 */
public class Reference extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static Reference createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		// Throws ClassCastException when the xsi:type picks a class that is not a Reference.
		Reference self = (Reference) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new Reference();
		}
		self.loadFrom(element);
		return self;
	}

	/**
	 * There are no attributes here. EmptyReference and the article references call this first,
	 * then read their own.
	 */
	@Override
	public void loadFrom(Element element)
	{
	}

	/**
	 * Writes nothing, so the xsi:type a subclass sets before calling super.writeTo stays in place.
	 */
	@Override
	public void writeTo(Element element)
	{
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
