/*
 * Converts between an XML element and three string attributes: backgroundColorHex, name and
 * textColorHex. createFrom gets an instance and fills it with loadFrom, writeTo writes the same
 * attributes back, and clone chains writeTo and createFrom to copy the object.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Badge
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	private String backgroundColorHex;
	private String name;
	private String textColorHex;

	public Badge ()
	{
		super ();
	}

	public String getBackgroundColorHex ()
	{
		return this.backgroundColorHex;
	}

	public void setBackgroundColorHex (final String newBackgroundColorHex)
	{
		this.backgroundColorHex = newBackgroundColorHex;
	}

	public String getName ()
	{
		return this.name;
	}

	public void setName (final String newName)
	{
		this.name = newName;
	}

	public String getTextColorHex ()
	{
		return this.textColorHex;
	}

	public void setTextColorHex (final String newTextColorHex)
	{
		this.textColorHex = newTextColorHex;
	}

	public static Badge createFrom (final Element e)
	{
		if (e == null)
			return null;

		// The SoapUtil result is cast to Badge; when it is null a plain Badge is built instead,
		// and either way loadFrom fills it.
		Badge obj = (Badge) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new Badge ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
		String tmp;
		// Each attribute is assigned directly, so an absent attribute sets its field to null, even
		// on an object that was loaded before.
		tmp = nd.getAttributeValue ("", "backgroundColorHex");
		this.backgroundColorHex = tmp;
		tmp = nd.getAttributeValue ("", "name");
		this.name = tmp;
		tmp = nd.getAttributeValue ("", "textColorHex");
		this.textColorHex = tmp;
	}

	@Override
	public void writeTo (final Element nd)
	{
		// Null fields are skipped, so they come back as null when the element is loaded again.
		if (this.backgroundColorHex != null) {
			nd.setAttribute ("", "backgroundColorHex", this.backgroundColorHex);
		}
		if (this.name != null) {
			nd.setAttribute ("", "name", this.name);
		}
		if (this.textColorHex != null) {
			nd.setAttribute ("", "textColorHex", this.textColorHex);
		}
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return Badge.createFrom (nd);
	}

}
