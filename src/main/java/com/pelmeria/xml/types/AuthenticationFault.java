/*
 * Maps an XML element to a SOAP object with no fields: createFrom builds the instance, while
 * loadFrom and writeTo read and write nothing from or to the element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class AuthenticationFault
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	public AuthenticationFault ()
	{
		super ();
	}

	public static AuthenticationFault createFrom (final Element e)
	{
		if (e == null)
			return null;

		AuthenticationFault obj = (AuthenticationFault) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new AuthenticationFault ();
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
		// clone round-trips through an empty element and createFrom, returning a new instance.
		final Element nd = new Element ();
		this.writeTo (nd);
		return AuthenticationFault.createFrom (nd);
	}

}
