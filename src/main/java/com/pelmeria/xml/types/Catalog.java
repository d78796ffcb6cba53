/*
 * Maps seven attributes of one XML element to typed fields: a Base64 id, title, two calendar
 * dates, a public flag, url and icon. loadFrom decodes each attribute into its field and writeTo
 * encodes the non-null fields back, with the dates stored under valid_from and valid_to rather
 * than the field names. clone relies on this pair by writing into a new element and reading it
 * back through createFrom.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Catalog
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	private byte[] id;
	private String title;
	private XMLGregorianCalendar validFrom;
	private XMLGregorianCalendar validTo;
	private Boolean _public;
	private String url;
	private String icon;

	public Catalog ()
	{
		super ();
	}

	public byte[] getId ()
	{
		return this.id;
	}

	public void setId (final byte[] newId)
	{
		this.id = newId;
	}

	public String getTitle ()
	{
		return this.title;
	}

	public void setTitle (final String newTitle)
	{
		this.title = newTitle;
	}

	public XMLGregorianCalendar getValidFrom ()
	{
		return this.validFrom;
	}

	public void setValidFrom (final XMLGregorianCalendar newValidFrom)
	{
		this.validFrom = newValidFrom;
	}

	public XMLGregorianCalendar getValidTo ()
	{
		return this.validTo;
	}

	public void setValidTo (final XMLGregorianCalendar newValidTo)
	{
		this.validTo = newValidTo;
	}

	public Boolean isPublic ()
	{
		return this._public;
	}

	public void setPublic (final Boolean new_public)
	{
		this._public = new_public;
	}

	public String getUrl ()
	{
		return this.url;
	}

	public void setUrl (final String newUrl)
	{
		this.url = newUrl;
	}

	public String getIcon ()
	{
		return this.icon;
	}

	public void setIcon (final String newIcon)
	{
		this.icon = newIcon;
	}

	public static Catalog createFrom (final Element e)
	{
		if (e == null)
			return null;

		Catalog obj = (Catalog) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new Catalog ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
		String tmp;
		tmp = nd.getAttributeValue ("", "id");
		// id, the dates and the public flag are set only when their attribute exists, so on a
		// reused object they keep old values, while title, url and icon are reset to null.
		if (tmp != null) {
			this.id = Base64.decode (tmp);
		}
		tmp = nd.getAttributeValue ("", "title");
		this.title = tmp;
		tmp = nd.getAttributeValue ("", "valid_from");
		if (tmp != null) {
			this.validFrom = DatatypeFactoryImpl.newXMLGregorianCalendar (tmp);
		}
		tmp = nd.getAttributeValue ("", "valid_to");
		if (tmp != null) {
			this.validTo = DatatypeFactoryImpl.newXMLGregorianCalendar (tmp);
		}
		tmp = nd.getAttributeValue ("", "public");
		if (tmp != null) {
			// Only the exact text "true" gives TRUE; any other value, such as "TRUE" or "1", gives
			// FALSE. writeTo emits Boolean.toString, "true" or "false", which reads back
			// unchanged.
			this._public = "true".equals (tmp) ? Boolean.TRUE : Boolean.FALSE;
		}
		tmp = nd.getAttributeValue ("", "url");
		this.url = tmp;
		tmp = nd.getAttributeValue ("", "icon");
		this.icon = tmp;
	}

	@Override
	public void writeTo (final Element nd)
	{
		// Each field is written only when non-null, so a null field leaves no attribute and loads
		// back as null.
		if (this.id != null) {
			nd.setAttribute ("", "id", Base64.encode (this.id));
		}
		if (this.title != null) {
			nd.setAttribute ("", "title", this.title);
		}
		if (this.validFrom != null) {
			// Dates are written in XML lexical form by toXMLFormat, under valid_from and valid_to.
			nd.setAttribute ("", "valid_from", this.validFrom.toXMLFormat ());
		}
		if (this.validTo != null) {
			nd.setAttribute ("", "valid_to", this.validTo.toXMLFormat ());
		}
		if (this._public != null) {
			nd.setAttribute ("", "public", this._public.toString ());
		}
		if (this.url != null) {
			nd.setAttribute ("", "url", this.url);
		}
		if (this.icon != null) {
			nd.setAttribute ("", "icon", this.icon);
		}
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return Catalog.createFrom (nd);
	}

}
