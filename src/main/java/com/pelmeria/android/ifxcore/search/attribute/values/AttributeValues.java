package com.pelmeria.android.ifxcore.search.attribute.values;

/**
 * A set of attribute values, given to a criterion or returned by a search. getType tells the
 * implementations apart.
 */
public interface AttributeValues
{
	/**
	 * Each implementation returns its own one of these from getType.
	 */
	int TYPE_ARRAY = 0;
	int TYPE_SINGLE = 1;
	int TYPE_UNION = 2;
	int TYPE_SEARCH_RESULT = 3;
	int TYPE_STRING = 4;

	int getType();
}
