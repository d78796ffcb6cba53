/*
 * A warehouse record filled by the annotation-driven serializer in position order: name, central
 * flag, store ids, fields. None of the fields is marked optional, and the class exposes only
 * getters.
 */
package com.pelmeria.android.resources.warehouse;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class Warehouse
{
	@SerializableField(position=3, type=22)
	private WarehouseFields _fields;
	
	@SerializableField(position=1, type=0)
	private boolean _isCentralWarehouse;
	
	@SerializableField(position=0, type=13)
	private String _name;
	
	/**
	 * Uses lengthType 1, unlike Profile's preferred store ids, which use 0.
	 */
	@SerializableField(position=2, type=18, lengthType=1)
	private int[] _storeIds;

	@Override
	public String toString()
	{
		// Arrays.toString prints "null" when the store ids are absent.
		return "Warehouse:" + "_name=" + _name + ", _isCentralWarehouse=" + _isCentralWarehouse + ", _storeIds="
				+ Arrays.toString(_storeIds) + ", _fields=" + _fields;
	}

	public WarehouseFields getFields()
	{
		return _fields;
	}

	public String getName()
	{
		return _name;
	}

	public int[] getStoreIds()
	{
		return _storeIds;
	}

	public boolean isCentralWarehouse()
	{
		return _isCentralWarehouse;
	}
}
