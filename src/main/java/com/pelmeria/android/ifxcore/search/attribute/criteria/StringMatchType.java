package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a string is matched against the text of an entry's attribute.
 */
public enum StringMatchType
{
	/** Every word of the query starts a word of the text, ignoring case. */
	QUERY
}
