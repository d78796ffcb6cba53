/*
 * Maps an XML element to a SOAP object with no fields; loadFrom and writeTo read and write
 * nothing, so createFrom only decides which instance is returned.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ConcurrentModificationFault
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	public ConcurrentModificationFault ()
	{
		super ();
	}

	public static ConcurrentModificationFault createFrom (final Element e)
	{
		if (e == null)
			return null;

		// The SoapUtil result is cast to this class, with a plain instance as the fallback when it
		// is null.
		ConcurrentModificationFault obj = (ConcurrentModificationFault) SoapUtil
				.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new ConcurrentModificationFault ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
	}

	@Override
	public void writeTo (final Element nd)
	{
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return ConcurrentModificationFault.createFrom (nd);
	}

}
