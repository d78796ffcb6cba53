/*
 * Wraps a handle to a native attribute search result and serves the AttributeSearchResult
 * interface by forwarding each query, together with that handle, to a native method. getValues
 * chooses a value container from the attribute's type. String attributes get a
 * StringAttributeValues built from this object and the attribute number. Range attributes combine
 * values, ranges and an unspecified count. Other attributes get counted values or a plain array.
 * The handle is released at most once, by destroy or by finalization, and any query made after
 * that passes a zero handle to native code.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeType;
import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;
import com.pelmeria.android.ifxcore.search.attribute.values.ArrayValues;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.DefaultCountedValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.RangeCountedValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.StringAttributeMatchRange;
import com.pelmeria.android.ifxcore.search.attribute.values.result.StringAttributeValues;

import java.util.List;

public class JNIAttributeSearchResult implements AttributeSearchResult
{
	/**
	 * Native handle; it becomes zero once destroy has freed it.
	 */
	private long _peer;
	
	public JNIAttributeSearchResult(long peer)
	{
		_peer = peer;
	}
	
	/**
	 * The method is synchronized and checks for zero, so an explicit destroy and the later
	 * finalizer call never free the same native object twice.
	 */
	public synchronized void destroy()
	{
		if(_peer != 0)
		{
			destroyNative(_peer);
			_peer = 0;
		}
	}
	
	/**
	 * Frees the native object when the owner never called destroy; if destroy already ran, the
	 * zero handle makes this call do nothing.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		destroy();
		
		super.finalize();
	}
	
	@Override
	public int[] getAttributes()
	{
		return getAttributesNative(_peer);
	}

	@Override
	public int[] getKeys()
	{
		return getKeysNative(_peer);
	}

	@Override
	public int getExcessKeys()
	{
		return getExcessKeysNative(_peer);
	}
	
	@Override
	public int getTotalMatches()
	{
		return getTotalMatchesNative(_peer);
	}
	
	@Override
	public AttributeValues getValues(int attribute)
	{
		// The attribute number alone decides the type through AttributeType.getType, so choosing
		// the container needs no native call.
		final int attributeType = AttributeType.getType(attribute);

		AttributeValues values;

		switch (attributeType)
		{
			case AttributeType.STRING:
				// No string values are fetched here; the container receives this result and the
				// attribute number instead of a copied array.
				values = new StringAttributeValues(this, attribute);
				break;

			case AttributeType.RANGE:
				final int[] rangeAttributeValues = getValuesNative(_peer, attribute);
				final int rangeUnspecifiedCount = getUnspecifiedOccurrenceCountNative(_peer, attribute);

				// Range attributes need three native calls: the value array, the native IntRanges
				// and the unspecified occurrence count.
				values = new RangeCountedValues(rangeAttributeValues, getRangeValuesNative(_peer, attribute), rangeUnspecifiedCount);

				break;

			default:
				final int[] attributeValues = getValuesNative(_peer, attribute);
				final int[] counts = getOccurrenceCountsNative(_peer, attribute);
				final int unspecifiedCount = getUnspecifiedOccurrenceCountNative(_peer, attribute);

				// If native code returns null counts, only the raw values are wrapped and the
				// unspecified count already fetched is not used.
				if(counts != null)
				{
					values = new DefaultCountedValues(attributeValues, counts, unspecifiedCount);
				}
				else
				{
					values = new ArrayValues(attributeValues);
				}

				break;
		}

		return values;
	}
	
	public String getFirstValueStartingWithPrefix(int attribute, String prefix)
	{
		return getFirstValueStartingWithPrefixNative(_peer, attribute, prefix);
	}
	
	public List<String> getSortedValuesWithPrefix(int attribute, String prefix)
	{
		return getSortedValuesWithPrefixNative(_peer, attribute, prefix);
	}

	public List<StringAttributeMatchRange> getMatchRanges(int attribute, int enumeration, String prefix)
	{
		return getMatchRangesNative(_peer, attribute, enumeration, prefix);
	}

	private native void destroyNative(long peer);
	
	private native int[] getAttributesNative(long peer);
	private native int[] getKeysNative(long peer);
	private native int getExcessKeysNative(long peer);
	private native int getTotalMatchesNative(long peer);
	private native int[] getValuesNative(long peer, int attribute);
	private native int[] getOccurrenceCountsNative(long peer, int attribute);
	private native int getUnspecifiedOccurrenceCountNative(long peer, int attribute);
	private native int getOccurrenceCountNative(long peer, int attribute, int key);
	private native IntRanges getRangeValuesNative(long peer, int attribute);
	private native String getFirstValueStartingWithPrefixNative(long peer, int attribute, String prefix);
	private native List<String> getSortedValuesWithPrefixNative(long peer, int attribute, String prefix);
	private native List<StringAttributeMatchRange> getMatchRangesNative(long peer, int attribute, int enumeration, String value);
}
