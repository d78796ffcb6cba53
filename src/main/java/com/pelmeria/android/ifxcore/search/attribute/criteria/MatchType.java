package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a single value is matched against the values of an entry's attribute.
 */
public enum MatchType
{
	/** The entry's values contain the value. */
	CONTAINS
}
