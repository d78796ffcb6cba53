package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Profile maps to an element in the "urn:com/pelmeria/xml/types" namespace. Nested types and the
 * preferred store list are child elements, while the four default ids are Base64 attributes.
 */
public class Profile extends SoapObject
		implements
			Cloneable
{
	private static final long			serialVersionUID			= 1L;
	private Person						person;
	private List<byte[]>				preferredStoreId;
	private ProfileFields				profileFields;
	private byte[]						defaultStoreId;
	private byte[]						defaultWarehouseId;
	private byte[]						defaultDeliveryAddressId;
	private byte[]						defaultInvoiceAddressId;

	/**
	 * Constructor for Profile.
	 */
	public Profile()
	{
		super();
	}

	/**
	 * Getter for person.
	 * 
	 * @return the person.
	 */
	public Person getPerson()
	{
		return person;
	}

	/**
	 * Setter for person.
	 * 
	 * @param person the person to set.
	 */
	public void setPerson(Person person)
	{
		this.person = person;
	}

	/**
	 * Getter for preferredStoreId.
	 * 
	 * @return the preferredStoreId.
	 */
	public List<byte[]> getPreferredStoreId()
	{
		// The getter creates an empty list on first use so callers can add to it directly. A later
		// loadFrom replaces that list with a new one.
		if (preferredStoreId == null)
			preferredStoreId = new ArrayList<byte[]>();
		return preferredStoreId;
	}

	/**
	 * Setter for preferredStoreId.
	 * 
	 * @param preferredStoreId the preferredStoreId to set.
	 */
	public void setPreferredStoreId(List<byte[]> preferredStoreId)
	{
		this.preferredStoreId = preferredStoreId;
	}

	/**
	 * Getter for profileFields.
	 * 
	 * @return the profileFields.
	 */
	public ProfileFields getProfileFields()
	{
		return profileFields;
	}

	/**
	 * Setter for profileFields.
	 * 
	 * @param profileFields the profileFields to set.
	 */
	public void setProfileFields(ProfileFields profileFields)
	{
		this.profileFields = profileFields;
	}

	/**
	 * Getter for defaultStoreId.
	 * 
	 * @return the defaultStoreId.
	 */
	public byte[] getDefaultStoreId()
	{
		return defaultStoreId;
	}

	/**
	 * Setter for defaultStoreId.
	 * 
	 * @param defaultStoreId the defaultStoreId to set.
	 */
	public void setDefaultStoreId(byte[] defaultStoreId)
	{
		this.defaultStoreId = defaultStoreId;
	}

	/**
	 * Getter for defaultWarehouseId.
	 * 
	 * @return the defaultWarehouseId.
	 */
	public byte[] getDefaultWarehouseId()
	{
		return defaultWarehouseId;
	}

	/**
	 * Setter for defaultWarehouseId.
	 * 
	 * @param defaultWarehouseId the defaultWarehouseId to set.
	 */
	public void setDefaultWarehouseId(byte[] defaultWarehouseId)
	{
		this.defaultWarehouseId = defaultWarehouseId;
	}

	/**
	 * Getter for defaultDeliveryAddressId.
	 * 
	 * @return the defaultDeliveryAddressId.
	 */
	public byte[] getDefaultDeliveryAddressId()
	{
		return defaultDeliveryAddressId;
	}

	/**
	 * Setter for defaultDeliveryAddressId.
	 * 
	 * @param defaultDeliveryAddressId the defaultDeliveryAddressId to set.
	 */
	public void setDefaultDeliveryAddressId(byte[] defaultDeliveryAddressId)
	{
		this.defaultDeliveryAddressId = defaultDeliveryAddressId;
	}

	/**
	 * Getter for defaultInvoiceAddressId.
	 * 
	 * @return the defaultInvoiceAddressId.
	 */
	public byte[] getDefaultInvoiceAddressId()
	{
		return defaultInvoiceAddressId;
	}

	/**
	 * Setter for defaultInvoiceAddressId.
	 * 
	 * @param defaultInvoiceAddressId the defaultInvoiceAddressId to set.
	 */
	public void setDefaultInvoiceAddressId(byte[] defaultInvoiceAddressId)
	{
		this.defaultInvoiceAddressId = defaultInvoiceAddressId;
	}

	/**
	 * A null element gives null. If the element carries a type attribute naming a subclass, that
	 * subclass is built; otherwise a plain Profile is used.
	 */
	public static Profile createFrom(Element e)
	{
		if (e == null)
			return null;

		Profile instance = (Profile) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (instance == null)
			instance = new Profile();

		instance.loadFrom(e);

		return instance;
	}

	/**
	 * Fields whose attribute is absent keep their old values rather than being reset to null. The
	 * lists and nested objects, by contrast, are always replaced.
	 */
	public void loadFrom(Element node)
	{
		String ns = "urn:com/pelmeria/xml/types";
		person = Person.createFrom(SoapUtil.getElement(node, ns, "person"));

		// A new list is built on every load, so a list the caller got earlier from the getter is
		// not changed.
		preferredStoreId = new ArrayList<byte[]>();
		List<Element> preferredStoreIdElements = SoapUtil.getElements(
				node, ns, "preferredStoreId");
		for (int i = 0; i < preferredStoreIdElements.size(); i++)
		{
			String str = SoapUtil.getText(preferredStoreIdElements.get(i));
			// Child elements with no text are skipped, so an empty preferredStoreId element adds
			// no entry.
			if (str != null)
				preferredStoreId.add(Base64.decode(str));
		}
		profileFields = ProfileFields.createFrom(SoapUtil.getElement(node, ns,
				"profileFields"));

		String str = node.getAttributeValue("", "defaultStoreId");
		if (str != null)
			defaultStoreId = Base64.decode(str);

		str = node.getAttributeValue("", "defaultWarehouseId");
		if (str != null)
			defaultWarehouseId = Base64.decode(str);

		str = node.getAttributeValue("", "defaultDeliveryAddressId");
		if (str != null)
			defaultDeliveryAddressId = Base64.decode(str);

		str = node.getAttributeValue("", "defaultInvoiceAddressId");
		if (str != null)
			defaultInvoiceAddressId = Base64.decode(str);
	}

	public void writeTo(Element node)
	{
		String ns = "urn:com/pelmeria/xml/types";

		if (person != null)
		{
			Element e = node.createElement(ns, "person");
			person.writeTo(e);
			node.addChild(Node.ELEMENT, e);
		}

		// The list is read directly instead of through the getter, so an unset list writes nothing
		// and does not create an empty list.
		if (preferredStoreId != null)
		{
			for (int i = 0; i < preferredStoreId.size(); i++)
			{
				Element e = node.createElement(ns,
						"preferredStoreId");
				e.addChild(Node.TEXT, Base64
						.encode(preferredStoreId.get(i)));
				node.addChild(Node.ELEMENT, e);
			}
		}

		if (profileFields != null)
		{
			Element e = node.createElement(ns, "profileFields");
			profileFields.writeTo(e);
			node.addChild(Node.ELEMENT, e);
		}

		if (defaultStoreId != null)
			node.setAttribute("", "defaultStoreId", Base64
					.encode(defaultStoreId));

		if (defaultWarehouseId != null)
			node.setAttribute("", "defaultWarehouseId", Base64
					.encode(defaultWarehouseId));

		if (defaultDeliveryAddressId != null)
			node.setAttribute("", "defaultDeliveryAddressId", Base64
					.encode(defaultDeliveryAddressId));

		if (defaultInvoiceAddressId != null)
			node.setAttribute("", "defaultInvoiceAddressId", Base64
					.encode(defaultInvoiceAddressId));
	}

	/**
	 * The copy is made by writing to a fresh element and reading it back. Any field that writeTo
	 * does not emit is lost in the copy.
	 */
	public Object clone()
	{
		Element node = new Element();
		writeTo(node);
		return createFrom(node);
	}
}
