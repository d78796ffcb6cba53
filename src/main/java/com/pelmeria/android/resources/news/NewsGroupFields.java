package com.pelmeria.android.resources.news;

/**
 * Extension point for fields of a shop variant: a variant registers its subclass in the override
 * class registry. Has no fields of its own; prints as an empty list.
 */
public class NewsGroupFields
{
	/**
	 * Subclasses print [] too unless they override this.
	 */
	@Override
	public String toString()
	{
		return "[]";
	}
}
