package com.pelmeria.android.util.ksoap2.serialization;

import java.io.Serializable;

import org.kxml2.kdom.Element;

/**
 * A message type that reads its fields from, and writes them to, a kdom element.
 */
public abstract class SoapObject implements Serializable
{
	/**
	 * Kept fixed so instances serialised earlier can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	public abstract void loadFrom(Element element);

	public abstract void writeTo(Element element);
}
