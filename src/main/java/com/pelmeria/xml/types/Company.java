/*
 * Holds a tenant id, one companyShop and a list of Shop objects, stored as an int attribute and
 * child elements in the types namespace. loadFrom hands each child element to Shop.createFrom, and
 * writeTo has each Shop write into a new child element; clone writes to a fresh element and loads
 * it back.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class Company
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	private Shop companyShop;
	private List<Shop> shop;
	private int tenantId;

	public Company ()
	{
		super ();
	}

	public Shop getCompanyShop ()
	{
		return this.companyShop;
	}

	public void setCompanyShop (final Shop newCompanyShop)
	{
		this.companyShop = newCompanyShop;
	}

	public List<Shop> getShop ()
	{
		// Created lazily, so getShop never returns null and the caller can add shops in place.
		if (this.shop == null) {
			this.shop = new ArrayList<Shop> ();
		}
		return this.shop;
	}

	public void setShop (final List<Shop> newShop)
	{
		this.shop = newShop;
	}

	public int getTenantId ()
	{
		return this.tenantId;
	}

	public void setTenantId (final int newTenantId)
	{
		this.tenantId = newTenantId;
	}

	public static Company createFrom (final Element e)
	{
		if (e == null)
			return null;

		Company obj = (Company) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new Company ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
		String tmp;
		List<Element> elems;

		Element companyShopEl;

		// Whatever SoapUtil.getElement returns, including null, is handed straight to
		// Shop.createFrom.
		companyShopEl = SoapUtil.getElement (nd, "urn:com/pelmeria/xml/types", "companyShop");
		this.companyShop = Shop.createFrom (companyShopEl);

		// Replaced on each load, so reloading does not keep shops from earlier loads.
		this.shop = new ArrayList<Shop> ();
		elems = SoapUtil.getElements (nd, "urn:com/pelmeria/xml/types", "shop");
		for (int i = 0; i < elems.size (); i++) {
			this.shop.add (Shop.createFrom (elems.get (i)));
		}
		tmp = nd.getAttributeValue ("", "tenantId");
		if (tmp != null) {
			// A non-numeric tenantId makes Integer.parseInt throw; an absent one keeps the current
			// value.
			this.tenantId = Integer.parseInt (tmp);
		}
	}

	@Override
	public void writeTo (final Element nd)
	{
		Element tmp;
		if (this.companyShop != null) {
			tmp = nd.createElement ("urn:com/pelmeria/xml/types", "companyShop");
			this.companyShop.writeTo (tmp);
			nd.addChild (Node.ELEMENT, tmp);
		}
		if (this.shop != null) {
			for (int i = 0; i < this.shop.size (); i++) {
				tmp = nd.createElement ("urn:com/pelmeria/xml/types", "shop");
				this.shop.get (i).writeTo (tmp);
				nd.addChild (Node.ELEMENT, tmp);
			}
		}
		// tenantId is always written, after the child elements, so an unset id appears as "0".
		nd.setAttribute ("", "tenantId", String.valueOf (this.tenantId));
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return Company.createFrom (nd);
	}

}
