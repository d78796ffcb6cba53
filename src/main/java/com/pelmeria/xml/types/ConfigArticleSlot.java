/*
 * Holds a slot's name, an optional flag, a Base64 default article id and a list of Base64 article
 * group ids. The single values are attributes; each group id is a separate articleGroupId child
 * element whose text is the Base64 form of its bytes. loadFrom decodes them back into byte arrays
 * and writeTo encodes them, and clone pairs the two through a fresh element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ConfigArticleSlot
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	private List<byte[]> articleGroupId;
	private byte[] defaultArticleId;
	private String name;
	private Boolean optional;

	public ConfigArticleSlot ()
	{
		super ();
	}

	public List<byte[]> getArticleGroupId ()
	{
		// Lazily created, so the getter never returns null and entries can be added to the
		// returned list.
		if (this.articleGroupId == null) {
			this.articleGroupId = new ArrayList<byte[]> ();
		}
		return this.articleGroupId;
	}

	public void setArticleGroupId (final List<byte[]> newArticleGroupId)
	{
		this.articleGroupId = newArticleGroupId;
	}

	public byte[] getDefaultArticleId ()
	{
		return this.defaultArticleId;
	}

	public void setDefaultArticleId (final byte[] newDefaultArticleId)
	{
		this.defaultArticleId = newDefaultArticleId;
	}

	public String getName ()
	{
		return this.name;
	}

	public void setName (final String newName)
	{
		this.name = newName;
	}

	public Boolean isOptional ()
	{
		return this.optional;
	}

	public void setOptional (final Boolean newOptional)
	{
		this.optional = newOptional;
	}

	public static ConfigArticleSlot createFrom (final Element e)
	{
		if (e == null)
			return null;

		ConfigArticleSlot obj = (ConfigArticleSlot) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new ConfigArticleSlot ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
		String tmp;
		List<Element> elems;

		// Each load starts a new list, then decodes the text of every articleGroupId child in
		// turn.
		this.articleGroupId = new ArrayList<byte[]> ();
		elems = SoapUtil.getElements (nd, "urn:com/pelmeria/xml/types", "articleGroupId");
		for (int i = 0; i < elems.size (); i++) {
			tmp = SoapUtil.getText (elems.get (i));
			// Children whose text SoapUtil.getText returns as null are skipped, so three children
			// with one such child give a list of two entries.
			if (tmp != null) {
				this.articleGroupId.add (Base64.decode (tmp));
			}
		}
		tmp = nd.getAttributeValue ("", "defaultArticleId");
		if (tmp != null) {
			this.defaultArticleId = Base64.decode (tmp);
		}
		tmp = nd.getAttributeValue ("", "name");
		this.name = tmp;
		tmp = nd.getAttributeValue ("", "optional");
		if (tmp != null) {
			// Only the exact text "true" sets TRUE; "True", "1" or any other text sets FALSE, and
			// an absent attribute leaves the field unchanged.
			this.optional = "true".equals (tmp) ? Boolean.TRUE : Boolean.FALSE;
		}
	}

	@Override
	public void writeTo (final Element nd)
	{
		Element tmp;
		if (this.articleGroupId != null) {
			for (int i = 0; i < this.articleGroupId.size (); i++) {
				tmp = nd.createElement ("urn:com/pelmeria/xml/types", "articleGroupId");
				// Each byte array becomes the Base64 text of its own child, so a list of two
				// arrays writes two articleGroupId elements.
				tmp.addChild (Node.TEXT, Base64.encode (this.articleGroupId.get (i)));
				nd.addChild (Node.ELEMENT, tmp);
			}
		}
		if (this.defaultArticleId != null) {
			nd.setAttribute ("", "defaultArticleId",
					Base64.encode (this.defaultArticleId));
		}
		if (this.name != null) {
			nd.setAttribute ("", "name", this.name);
		}
		if (this.optional != null) {
			nd.setAttribute ("", "optional", this.optional.toString ());
		}
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return ConfigArticleSlot.createFrom (nd);
	}

}
