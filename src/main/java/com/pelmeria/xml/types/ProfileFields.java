/*
 * Carries no fields of its own: loading and writing do nothing, so an instance only records that
 * the element was present, and a clone is a fresh instance built from an empty element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ProfileFields extends SoapObject
		implements
			Cloneable
{
	private static final long				serialVersionUID			= 1L;

	/**
	 * Constructor for ProfileFields.
	 */
	public ProfileFields()
	{
		super();
	}

	public static ProfileFields createFrom(Element e)
	{
		// A missing element gives null, so a parent's loader leaves its field null instead of
		// holding an empty object.
		if (e == null)
			return null;

		ProfileFields instance = (ProfileFields) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null)
			instance = new ProfileFields();

		instance.loadFrom(e);

		return instance;
	}

	public void loadFrom(Element node)
	{
	}

	public void writeTo(Element node)
	{
	}

	public Object clone()
	{
		Element node = new Element();
		writeTo(node);
		return createFrom(node);
	}
}
