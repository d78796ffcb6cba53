/*
 * Carries a page index and a name as attributes of an XML element, read by loadFrom through
 * createFrom and written by writeTo; clone copies by writing and re-reading a new element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Bookmark
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	private int pageIndex;
	private String name;

	public Bookmark ()
	{
		super ();
	}

	public int getPageIndex ()
	{
		return this.pageIndex;
	}

	public void setPageIndex (final int newPageIndex)
	{
		this.pageIndex = newPageIndex;
	}

	public String getName ()
	{
		return this.name;
	}

	public void setName (final String newName)
	{
		this.name = newName;
	}

	public static Bookmark createFrom (final Element e)
	{
		if (e == null)
			return null;

		Bookmark obj = (Bookmark) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new Bookmark ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
		String tmp;
		tmp = nd.getAttributeValue ("", "pageIndex");
		// pageIndex is parsed only when present, so an absent attribute keeps the current value (0
		// on a new object); a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		if (tmp != null) {
			this.pageIndex = Integer.parseInt (tmp);
		}
		tmp = nd.getAttributeValue ("", "name");
		this.name = tmp;
	}

	@Override
	public void writeTo (final Element nd)
	{
		// pageIndex is written every time, so an unset index goes out as "0".
		nd.setAttribute ("", "pageIndex", String.valueOf (this.pageIndex));
		if (this.name != null) {
			nd.setAttribute ("", "name", this.name);
		}
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return Bookmark.createFrom (nd);
	}

}
