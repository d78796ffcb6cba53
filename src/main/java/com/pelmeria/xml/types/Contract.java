/*
 * Holds a contract's id, number, name and delivery address id as attributes, and one
 * ContractFields as a child element named contractFields in the types namespace. The two ids are
 * Base64 text in the element and byte arrays in the object. loadFrom reads the child through
 * ContractFields.createFrom and then the attributes; writeTo writes the child first and the
 * non-null attributes after, and clone chains writeTo with createFrom.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class Contract
	extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	private ContractFields contractFields;
	private byte[] id;
	private String number;
	private String name;
	private byte[] deliveryAddressId;

	public Contract ()
	{
		super ();
	}

	public ContractFields getContractFields ()
	{
		return this.contractFields;
	}

	public void setContractFields (final ContractFields newContractFields)
	{
		this.contractFields = newContractFields;
	}

	public byte[] getId ()
	{
		return this.id;
	}

	public void setId (final byte[] newId)
	{
		this.id = newId;
	}

	public String getNumber ()
	{
		return this.number;
	}

	public void setNumber (final String newNumber)
	{
		this.number = newNumber;
	}

	public String getName ()
	{
		return this.name;
	}

	public void setName (final String newName)
	{
		this.name = newName;
	}

	public byte[] getDeliveryAddressId ()
	{
		return this.deliveryAddressId;
	}

	public void setDeliveryAddressId (final byte[] newDeliveryAddressId)
	{
		this.deliveryAddressId = newDeliveryAddressId;
	}

	public static Contract createFrom (final Element e)
	{
		if (e == null)
			return null;

		// The SoapUtil result is cast to Contract, and a plain Contract replaces a null result
		// before loadFrom fills it.
		Contract obj = (Contract) SoapUtil.createInstanceFromTypeAttr (e);
		if (obj == null) {
			obj = new Contract ();
		}
		obj.loadFrom (e);
		return obj;
	}

	@Override
	public void loadFrom (final Element nd)
	{
		Element contractFieldsEl;
		String tmp;

		// contractFields is replaced on every load, whatever the lookup returns.
		contractFieldsEl = SoapUtil.getElement (nd, "urn:com/pelmeria/xml/types", "contractFields");
		this.contractFields = ContractFields.createFrom (contractFieldsEl);

		tmp = nd.getAttributeValue ("", "id");
		// Both ids are decoded only when their attribute is present, so on a reused object an
		// absent id keeps its old bytes, while number and name become null.
		if (tmp != null) {
			this.id = Base64.decode (tmp);
		}
		tmp = nd.getAttributeValue ("", "number");
		this.number = tmp;
		tmp = nd.getAttributeValue ("", "name");
		this.name = tmp;
		tmp = nd.getAttributeValue ("", "deliveryAddressId");
		if (tmp != null) {
			this.deliveryAddressId = Base64.decode (tmp);
		}
	}

	@Override
	public void writeTo (final Element nd)
	{
		Element tmp;
		if (this.contractFields != null) {
			tmp = nd.createElement ("urn:com/pelmeria/xml/types", "contractFields");
			this.contractFields.writeTo (tmp);
			nd.addChild (Node.ELEMENT, tmp);
		}
		if (this.id != null) {
			nd.setAttribute ("", "id", Base64.encode (this.id));
		}
		if (this.number != null) {
			nd.setAttribute ("", "number", this.number);
		}
		if (this.name != null) {
			nd.setAttribute ("", "name", this.name);
		}
		// A null deliveryAddressId writes no attribute and loads back as null.
		if (this.deliveryAddressId != null) {
			nd.setAttribute ("", "deliveryAddressId",
					Base64.encode (this.deliveryAddressId));
		}
	}

	@Override
	public Object clone ()
	{
		final Element nd = new Element ();
		this.writeTo (nd);
		return Contract.createFrom (nd);
	}

}
