/*
 * Holds no state; its text form is always "[]".
 */
package com.pelmeria.android.resources.user;

public class ProfileFields
{
	@Override
	public String toString()
	{
		return "[]";
	}
}
