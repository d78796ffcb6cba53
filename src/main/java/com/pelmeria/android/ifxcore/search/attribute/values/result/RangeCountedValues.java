/*
 * Answers every occurrence-count query by delegating to an IntRanges object. The values array is
 * only stored for getValues and getValuesCount, and null is replaced by an empty array.
 */
package com.pelmeria.android.ifxcore.search.attribute.values.result;

import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;

public class RangeCountedValues implements CountedValues {
    /** Attribute values returned with attribute name in search query. */
    private int[] _values;
    /**
     * Source of all occurrence counts; none of the count methods consult _values.
     */
    private IntRanges _ranges;
    private int _unspecifiedOccurrenceCount;

    public RangeCountedValues(int[] values, IntRanges ranges, int unspecifiedOccurrenceCount) {
        setValues(values);
        _ranges = ranges;
        _unspecifiedOccurrenceCount = unspecifiedOccurrenceCount;
    }

    @Override
    public int getOccurrenceCount(int value) {
        return _ranges.getOverlapCount(value);
    }

    @Override
    public int[] getOccurrenceCounts() {
        return _ranges.getOverlapCounts();
    }

    @Override
    public int[] getOccurrenceCounts(int[] values) {
        return _ranges.getOverlapCounts(values);
    }

    @Override
    public int getType() {
        return 101;
    }

    @Override
    public int getUnspecifiedOccurrenceCount() {
        return _unspecifiedOccurrenceCount;
    }

    @Override
    public int[] getValues() {
        return _values;
    }

    @Override
    public int getValuesCount() {
        return getValues().length;
    }

    @Override
    public boolean hasUnspecified() {
        // Only the unspecified count decides this, so a count of 0 or below means none.
        return getUnspecifiedOccurrenceCount() > 0;
    }

    public IntRanges getRanges() {
        return _ranges;
    }

    private void setValues(int[] values) {
        if (values != null)
            _values = values;
        else
            _values = new int[0];
    }
}
