package com.pelmeria.android.ifxcore.search.attribute;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mutable description of one attribute search. Defaults are zero and false, so nothing is counted
 * or collected until a setter asks for it.
 */
public class AttributeSearchQuery
{
	/* Index to perform on the query */
	private int _indexId;
	
	/* Criteria to use for the query */
	private List<SearchCriterion> _criteria;
	
	/* Whether to count occurrences of keys in the result */
	private boolean _countOccurrences;
	
	/* Number of top attribute values to collect from the matching entries */
	private int _collectTopNAttributeValues;
	
	/* List of specific attributes to collect */
	private List<Integer> _collectAttributeValues;
	
	/* Whether to collect the top matching results */
	private boolean _collectKeys;

	/* Number of results to collect */
	private int _collectKeysLimit;
	
	/* The attribute used to sort entries when retrieving a limited set
	 * of keys.
	 * If -1 no specific attribute is used for sorting.
	 */
	private int _collectKeysSortAttributeId = -1;

	/* Whether the entries collected are sorted in ascending order of the
	 * sort attribute value, otherwise descending.
	 */
	private boolean _collectKeysSortAscending;
	
	/* If the entries are sorted based on a specific string, the string
	 * used for sorting, otherwise null.
	 */
	private String _collectKeysSortPrefix;

	/* List of keys that should be considered during the search (can be null) */
	private int[] _keysIn;

	/**
	 * Attribute ids skipped when collecting the top N values; null when none are given.
	 */
	private int[] _ignoredTopNAttributeIds;
	
	
	/**
	 * Criteria and collected attribute lists start empty rather than null, so toString and the
	 * array getters never meet null.
	 */
	public AttributeSearchQuery(final int indexId)
	{
		_indexId = indexId;
		_criteria = new ArrayList<SearchCriterion>();
		_collectAttributeValues = new ArrayList<Integer>();
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("AttributeSearchQuery [indexId=").append(_indexId);
		sb.append(", countOccurrences=").append(_countOccurrences);
		sb.append(", collectTopNAttributeValues=");
		sb.append(_collectTopNAttributeValues);
		sb.append(", collectAttributeValues=");
		sb.append(_collectAttributeValues);
		sb.append(", collectKeys=").append(_collectKeys);
		sb.append(", collectKeysLimit=").append(_collectKeysLimit);
		sb.append(", collectKeysSortAttributeId=");
		sb.append(_collectKeysSortAttributeId);
		sb.append(", collectKeysSortAscending=");
		sb.append(_collectKeysSortAscending);
		sb.append(", collectKeysSortPrefix=").append(_collectKeysSortPrefix);
		sb.append(", keysIn=").append(Arrays.toString(_keysIn));
		sb.append(", ignoreAttributeIds=");
		sb.append(Arrays.toString(_ignoredTopNAttributeIds));
		sb.append(", criteria=[");
		// Each criterion goes on its own line; an empty list prints as "criteria=[]".
		if (!_criteria.isEmpty())
		{
			sb.append("\n");
			for (SearchCriterion criterion : _criteria)
			{
				sb.append(criterion).append("\n");
			}
		}
		sb.append("]");
		// Closes the outer bracket opened by "AttributeSearchQuery [".
		sb.append("]");
		return sb.toString();
	}
	
	public int getIndexId()
	{
		return _indexId;
	}
	
	public void setIndexId(int indexId) 
	{ 
		_indexId = indexId; 
	}
	
	public List<SearchCriterion> getCriteria()
	{
		// Returns the live list, so changes made through it change this query.
		return _criteria;
	}
	
	public SearchCriterion[] getCriteriaArray()
	{
		return _criteria.toArray(new SearchCriterion[_criteria.size()]);
	}
	
	public void addCriterion(final @NonNull SearchCriterion criterion)
	{
		_criteria.add(criterion);
	}

	public void addCriteria(final @NonNull List<SearchCriterion> criteria)
	{
		for (SearchCriterion criterion : criteria)
		{
			addCriterion(criterion);
		}
	}

	
	public boolean isCountOccurrences() { return _countOccurrences; }
	public void setCountOccurrences(boolean countOccurrences)
	{
		_countOccurrences = countOccurrences;
	}
	
	
	public int getCollectTopNAttributeValues()
	{
		return _collectTopNAttributeValues;
	}
	
	public void setCollectTopNAttributeValues(int collectTopNAttributeValues)
	{
		_collectTopNAttributeValues = collectTopNAttributeValues;
	}
	
	/**
	 * Replaces any earlier ignored ids, including with null.
	 */
	public void setCollectTopNAttributeValues(int collectTopNAttributeValues, int[] ignoredAttributeIds)
	{
		_collectTopNAttributeValues = collectTopNAttributeValues;
		_ignoredTopNAttributeIds = ignoredAttributeIds;
	}
	
	public int[] getIgnoredTopNAttributeIds()
	{
		return _ignoredTopNAttributeIds;
	}
	
	/**
	 * Despite the name this adds rather than replaces, and duplicates are kept.
	 */
	public void setCollectAttributeValues(int attributeId)
	{
		_collectAttributeValues.add(attributeId);
	}
	
	/**
	 * Copies in insertion order; an empty list gives a zero-length array.
	 */
	public int[] getCollectAttributeValuesArray()
	{
		int count = _collectAttributeValues.size();
		int[] ret = new int[count];
		for (int i = 0; i < count; i++)
		{
			ret[i] = _collectAttributeValues.get(i);
		}
		return ret;
	}
	
	public boolean isCollectKeys() { return _collectKeys; }
	public void setCollectKeys() { _collectKeys = true; }
	
	public int getCollectKeysLimit() { return _collectKeysLimit; }
	/**
	 * Setting a limit also turns key collection on.
	 */
	public void setCollectKeysLimit(int limit)
	{
		_collectKeys = true;
		_collectKeysLimit = limit;
	}

	public int getCollectKeysSortAttributeId()
	{
		return _collectKeysSortAttributeId;
	}

	/**
	 * Leaves any earlier sort prefix in place.
	 */
	public void setCollectKeys(int limit, final int sortAttributeId,
			final boolean ascending)
	{
		setCollectKeysLimit(limit);
		_collectKeysSortAttributeId = sortAttributeId;
		_collectKeysSortAscending = ascending;
	}
	
	/**
	 * Leaves the ascending flag as it was, false unless set before.
	 */
	public void setCollectKeys(final int limit, final int sortAttributeId,
			final String sortPrefix)
	{
		setCollectKeysLimit(limit);
		_collectKeysSortAttributeId = sortAttributeId;
		_collectKeysSortPrefix = sortPrefix;
	}

	public boolean isCollectKeysSortAscending()
	{
		return _collectKeysSortAscending;
	}

	public String getCollectKeysSortPrefix()
	{
		return _collectKeysSortPrefix;
	}
	
	public int[] getKeysIn() { return _keysIn; }
	/**
	 * Null means no key restriction; the array is stored as given.
	 */
	public void setKeysIn(int[] keysIn) { _keysIn = keysIn; }
}
