/*
 * Maps an XML element to a SOAP object that has no fields; loadFrom and writeTo leave both the
 * element and the object untouched.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ConfigArticleFields
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	public ConfigArticleFields ()
	{
		super ();
	}

	public static ConfigArticleFields createFrom (final Element e)
	{
		if (e == null)
			return null;

		// A null result from SoapUtil is replaced by a plain instance.
		ConfigArticleFields obj = (ConfigArticleFields) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new ConfigArticleFields ();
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
		// clone writes nothing into the new element, so createFrom returns a fresh instance.
		final Element nd = new Element ();
		this.writeTo (nd);
		return ConfigArticleFields.createFrom (nd);
	}

}
