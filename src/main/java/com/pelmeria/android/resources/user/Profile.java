/*
 * A profile record read and written by the annotation-driven serializer. The wire order follows
 * position 0 to 6, not the declaration order: person, preferred store ids, default store, default
 * warehouse, delivery address id, invoice address id, and fields. Every field except _fields is
 * marked optional. Person and the two address ids have getters but no setters here.
 */
package com.pelmeria.android.resources.user;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.person.Person;

import java.util.Arrays;

public class Profile
{
	@SerializableField(optional=true, position=4, type=22)
	private IdentByteArray _defaultDeliveryAddressId;
	
	@SerializableField(optional=true, position=5, type=22)
	private IdentByteArray _defaultInvoiceAddressId;
	
	/**
	 * Integer rather than int, so an absent optional value can stay null.
	 */
	@SerializableField(optional=true, position=2, type=6)
	private Integer _defaultStoreId;
	
	@SerializableField(optional=true, position=3, type=6)
	private Integer _defaultWarehouseId;
	
	/**
	 * The only field not marked optional, so it is always part of the serialized form.
	 */
	@SerializableField(position=6, type=22)
	private ProfileFields _fields;

	@SerializableField(optional=true, position=0, type=22)
	private Person _person;

	/**
	 * Uses lengthType 0, unlike Warehouse's store ids, which use lengthType 1.
	 */
	@SerializableField(optional=true, position=1, type=18, lengthType=0)
	private int[] _preferredStoreIds;

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Profile:").append("\n");
		sb.append("person=").append(_person).append("\n");
		// Arrays.toString prints "null" for a null array instead of throwing.
		sb.append("_preferredStoreIds=").append(Arrays.toString(_preferredStoreIds)).append("\n");
		sb.append("defaultStoreId=").append(_defaultStoreId).append("\n");
		sb.append("defaultWarehouseId=").append(_defaultWarehouseId).append("\n");
		sb.append("defaultDeliveryAddressId=").append(_defaultDeliveryAddressId).append("\n");
		sb.append("defaultInvoiceAddressId=").append(_defaultInvoiceAddressId).append("\n");
		sb.append("fields=").append(_fields).append("\n");
		return sb.toString();
	}

	public IdentByteArray getDefaultDeliveryAddressId()
	{
		return _defaultDeliveryAddressId;
	}

	public IdentByteArray getDefaultInvoiceAddressId()
	{
		return _defaultInvoiceAddressId;
	}

	public Integer getDefaultStoreId()
	{
		return _defaultStoreId;
	}

	public Integer getDefaultWarehouseId()
	{
		return _defaultWarehouseId;
	}

	public ProfileFields getFields()
	{
		return _fields;
	}

	public Person getPerson()
	{
		return _person;
	}

	public int[] getPreferredStoreIds()
	{
		return _preferredStoreIds;
	}

	public void setDefaultStoreId(Integer defaultStoreId)
	{
		_defaultStoreId = defaultStoreId;
	}

	public void setDefaultWarehouseId(Integer defaultWarehouseId)
	{
		_defaultWarehouseId = defaultWarehouseId;
	}

	public void setFields(ProfileFields fields)
	{
		_fields = fields;
	}

	public void setPreferredStoreIds(int[] preferredStoreIds)
	{
		_preferredStoreIds = preferredStoreIds;
	}
}
