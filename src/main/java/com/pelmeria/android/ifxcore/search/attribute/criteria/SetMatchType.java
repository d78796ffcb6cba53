package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a set of values is matched against the values of an entry's attribute.
 */
public enum SetMatchType
{
	/** The entry's values and the set have at least one value in common. */
	INTERSECTION
}
