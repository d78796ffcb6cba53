/*
 * Wraps one optional binary contract id, stored on the element as a Base64 attribute with no child
 * elements. loadFrom decodes it and writeTo encodes it. clone copies by writing to a detached
 * element and reading it back, which gives a freshly decoded byte array rather than a shared one.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class SelectedContract extends SoapObject
		implements
			Cloneable
{
	private static final long			serialVersionUID			= 1L;
	private byte[]						selectedContractId;

	/**
	 * Constructor for SelectedContract.
	 */
	public SelectedContract()
	{
		super();
	}

	/**
	 * Getter for selectedContractId.
	 * 
	 * @return the selectedContractId.
	 */
	public byte[] getSelectedContractId()
	{
		return selectedContractId;
	}

	/**
	 * Setter for selectedContractId.
	 * 
	 * @param selectedContractId the selectedContractId to set.
	 */
	public void setSelectedContractId(byte[] selectedContractId)
	{
		this.selectedContractId = selectedContractId;
	}

	public static SelectedContract createFrom(Element e)
	{
		if (e == null)
			return null;

		SelectedContract instance = (SelectedContract) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null)
			instance = new SelectedContract();

		instance.loadFrom(e);

		return instance;
	}

	public void loadFrom(Element node)
	{
		String str = node.getAttributeValue("", "selectedContractId");
		// An absent attribute leaves the id as it was, null on a new instance.
		if (str != null)
			selectedContractId = Base64.decode(str);
	}

	public void writeTo(Element node)
	{
		// A null id writes no attribute; for example, three id bytes become four Base64
		// characters.
		if (selectedContractId != null)
			node.setAttribute("", "selectedContractId", Base64
					.encode(selectedContractId));
	}

	public Object clone()
	{
		Element node = new Element();
		writeTo(node);
		return createFrom(node);
	}
}
