/*
 * Holds no state; its text form is always "[]".
 */
package com.pelmeria.android.resources.warehouse;

public class WarehouseFields
{
	@Override
	public String toString()
	{
		return "[]";
	}
}
