/*
 * Holds a catalog id as a Base64 attribute and a list of Bookmark objects as repeated child
 * elements named bookmark in the types namespace. loadFrom builds each Bookmark with
 * Bookmark.createFrom, and writeTo has each Bookmark write itself into a fresh child; clone pairs
 * the two through a new element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class CatalogBookmarkList
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	private List<Bookmark> bookmark;
	private byte[] catalogId;

	public CatalogBookmarkList ()
	{
		super ();
	}

	public List<Bookmark> getBookmark ()
	{
		// The list is created on first access, so callers can add to it directly without calling
		// setBookmark.
		if (this.bookmark == null) {
			this.bookmark = new ArrayList<Bookmark> ();
		}
		return this.bookmark;
	}

	public void setBookmark (final List<Bookmark> newBookmark)
	{
		this.bookmark = newBookmark;
	}

	public byte[] getCatalogId ()
	{
		return this.catalogId;
	}

	public void setCatalogId (final byte[] newCatalogId)
	{
		this.catalogId = newCatalogId;
	}

	public static CatalogBookmarkList createFrom (final Element e)
	{
		if (e == null)
			return null;

		CatalogBookmarkList obj = (CatalogBookmarkList) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new CatalogBookmarkList ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
		String tmp;
		List<Element> elems;

		// A new list replaces the old one on every load, so loading twice does not append
		// duplicate bookmarks.
		this.bookmark = new ArrayList<Bookmark> ();
		elems = SoapUtil.getElements (nd, "urn:com/pelmeria/xml/types", "bookmark");
		for (int i = 0; i < elems.size (); i++) {
			this.bookmark.add (Bookmark.createFrom (elems.get (i)));
		}
		tmp = nd.getAttributeValue ("", "catalogId");
		if (tmp != null) {
			this.catalogId = Base64.decode (tmp);
		}
	}

	@Override
	public void writeTo (final Element nd)
	{
		Element tmp;
		if (this.bookmark != null) {
			// Every entry must be non-null, since writeTo is called on each one; children are
			// added in list order.
			for (int i = 0; i < this.bookmark.size (); i++) {
				tmp = nd.createElement ("urn:com/pelmeria/xml/types", "bookmark");
				this.bookmark.get (i).writeTo (tmp);
				nd.addChild (Node.ELEMENT, tmp);
			}
		}
		if (this.catalogId != null) {
			nd.setAttribute ("", "catalogId", Base64.encode (this.catalogId));
		}
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return CatalogBookmarkList.createFrom (nd);
	}

}
