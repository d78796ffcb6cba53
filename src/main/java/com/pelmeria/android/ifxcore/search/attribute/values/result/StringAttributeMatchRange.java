package com.pelmeria.android.ifxcore.search.attribute.values.result;

/**
 * Where a prefix matched in the values of a string attribute: the first and the last index of the
 * matching values in their sorted order.
 */
public class StringAttributeMatchRange {

    private final int _first;
    private final int _last;

    /**
     * Indexes into the sorted values; both ends count as matching.
     */
    public StringAttributeMatchRange(int first, int last) {
        _first = first;
        _last = last;
    }

    @Override
    public String toString() {
        return "StringAttributeMatchRange [" + _first + ", " + _last + "]";
    }
}
