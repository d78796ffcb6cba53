package com.pelmeria.android.ifxcore.search.attribute;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

/**
 * Result of running an AttributeSearchQuery.
 */
public interface AttributeSearchResult
{
	/**
	 * Get the list of attributes collected in the query.
	 * 
	 * @return
	 * 		The list of collected attributes.
	 */
	public @NonNull int[] getAttributes();


	/**
	 * Get the number of keys that match the query.
	 * 
	 * @return
	 * 		The number of keys.
	 */
	public int getTotalMatches();
	

	/**
	 * Get the number of entries that matched the query but are not listed in
	 * keys (because there were more results than the limit set in the query).
	 * 
	 * @return
	 * 		The number of entries in excess.
	 */
	public int getExcessKeys();
	

	/**
	 * Get the keys of the results of the query. Returns null if the
	 * query did not ask for keys to be collected.
	 * Because of the limit that can be set on the query, the number of
	 * keys collected might be less than the total number of matching
	 * entries.
	 */
	public @Nullable int[] getKeys();
	

	/**
	 * Get the aggregated values collected for a given attribute for all
	 * entries that matched the query.
	 * 
	 * @param attributeId
	 * 		The queried attribute whose values to retrieve.
	 * 
	 * @return
	 * 		The aggregated values for the given attribute.
	 */
	public @Nullable AttributeValues getValues(int attributeId);
}
