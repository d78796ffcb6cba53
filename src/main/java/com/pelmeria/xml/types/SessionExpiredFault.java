/*
 * Carries no data: loading and writing do nothing, so an instance signals only by its type, and
 * clone returns a new instance built from an empty element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class SessionExpiredFault extends SoapObject
		implements
			Cloneable
{
	private static final long				serialVersionUID			= 1L;

	/**
	 * Constructor for SessionExpiredFault.
	 */
	public SessionExpiredFault()
	{
		super();
	}

	public static SessionExpiredFault createFrom(Element e)
	{
		// Null input gives null rather than an empty fault object.
		if (e == null)
			return null;

		SessionExpiredFault instance = (SessionExpiredFault) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null)
			instance = new SessionExpiredFault();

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
