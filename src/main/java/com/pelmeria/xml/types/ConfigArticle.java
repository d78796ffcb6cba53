/*
 * Extends Article with a list of ConfigArticleSlot entries and one ConfigArticleFields, kept as
 * child elements in the types namespace. loadFrom lets Article read the element first and then
 * reads its own children; writeTo marks the element with an xsi:type of tns1:ConfigArticle before
 * Article writes, then appends the slots and fields. clone writes into a new element and loads it
 * back with createFrom.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ConfigArticle
	extends Article
	implements Cloneable
{


	private static final long serialVersionUID = 1L;

	private List<ConfigArticleSlot> configArticleSlot;
	private ConfigArticleFields articleFields;

	public ConfigArticle ()
	{
		super ();
	}

	public List<ConfigArticleSlot> getConfigArticleSlot ()
	{
		if (this.configArticleSlot == null) {
			this.configArticleSlot = new ArrayList<ConfigArticleSlot> ();
		}
		return this.configArticleSlot;
	}

	public void setConfigArticleSlot (final List<ConfigArticleSlot> newConfigArticleSlot)
	{
		this.configArticleSlot = newConfigArticleSlot;
	}

	public ConfigArticleFields getArticleFields ()
	{
		return this.articleFields;
	}

	public void setArticleFields (final ConfigArticleFields newArticleFields)
	{
		this.articleFields = newArticleFields;
	}

	/*
	 * Schema type name: ConfigArticle
	 */
	public static ConfigArticle createFrom (final Element e)
	{
		if (e == null)
			return null;

		ConfigArticle obj = (ConfigArticle) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new ConfigArticle ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
		// The superclass reads the same element first, so inherited fields are filled before the
		// slot list and fields are read.
		super.loadFrom (nd);

		List<Element> elems;
		Element articleFieldsEl;

		// A fresh list per load keeps slots from piling up on reload.
		this.configArticleSlot = new ArrayList<ConfigArticleSlot> ();
		elems = SoapUtil.getElements (nd, "urn:com/pelmeria/xml/types", "configArticleSlot");
		for (int i = 0; i < elems.size (); i++) {
			this.configArticleSlot.add (ConfigArticleSlot.createFrom (elems.get (i)));
		}

		articleFieldsEl = SoapUtil.getElement (nd, "urn:com/pelmeria/xml/types",
				"articleFields");
		this.articleFields = ConfigArticleFields.createFrom (articleFieldsEl);
	}

	@Override
	public void writeTo (final Element nd)
	{
		Element tmp;
		// The tns1 prefix is bound before the type attribute uses it, so the value
		// tns1:ConfigArticle refers to the types namespace.
		nd
				.setPrefix ("tns1", "urn:com/pelmeria/xml/types");
		nd.setAttribute ("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ConfigArticle");
		super.writeTo (nd);
		// Slot children are added after whatever Article writes, in list order; every entry must
		// be non-null.
		if (this.configArticleSlot != null) {
			for (int i = 0; i < this.configArticleSlot.size (); i++) {
				tmp = nd.createElement ("urn:com/pelmeria/xml/types", "configArticleSlot");
				this.configArticleSlot.get (i).writeTo (tmp);
				nd.addChild (Node.ELEMENT, tmp);
			}
		}
		if (this.articleFields != null) {
			tmp = nd.createElement ("urn:com/pelmeria/xml/types", "articleFields");
			this.articleFields.writeTo (tmp);
			nd.addChild (Node.ELEMENT, tmp);
		}
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return ConfigArticle.createFrom (nd);
	}

}
