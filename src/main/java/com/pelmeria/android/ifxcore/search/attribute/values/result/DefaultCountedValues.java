/*
 * Holds attribute values in one array and their occurrence counts in a parallel array, where the
 * count at index i belongs to _values[i], plus a separate count of unspecified occurrences. Both
 * lookups assume _values is sorted ascending: single values are found by binary search and batches
 * by a merge walk.
 */
package com.pelmeria.android.ifxcore.search.attribute.values.result;

import java.util.Arrays;

public class DefaultCountedValues implements CountedValues {
    /** Attribute values returned with attribute name in search query. */
    private int[] _values;

    /** Values' occurrence counts. The index of a count corresponds to a value in the _values array. */
    private int[] _occurrenceCounts;

    /** The number of "unspecified" values encountered in the result set. */
    private int _unspecifiedOccurrenceCount;

    /**
     * A null values array becomes an empty one, while occurrenceCounts is stored as given, not
     * copied.
     */
    public DefaultCountedValues(int[] values, int[] occurrenceCounts, int unspecifiedOccurrenceCount) {
        setValues(values);
        _occurrenceCounts = occurrenceCounts;
        _unspecifiedOccurrenceCount = unspecifiedOccurrenceCount;
    }

    @Override
    public int getOccurrenceCount(int value) {
        // A miss gives binarySearch a negative index, which is reported as a count of 0.
        int index = Arrays.binarySearch(_values, value);
        return index < 0 ? 0 : _occurrenceCounts[index];
    }

    @Override
    public int[] getOccurrenceCounts() {
        return _occurrenceCounts;
    }

    @Override
    public int[] getOccurrenceCounts(int[] values) {
        // The walk is a merge, so the query must also be ascending. With _values {2, 5, 9}, counts
        // {4, 1, 7} and query {5, 6, 9}, the result is 1, 0, 7. A match advances i, so a value
        // repeated in the query gets 0 the second time.
        int[] ret = new int[values.length];
        int i = 0;
        for(int j = 0; j < values.length; j++) {
            while(i < _values.length && _values[i] < values[j])
                i++;
            if(i < _values.length && _values[i] == values[j]) {
                ret[j] = _occurrenceCounts[i];
                i++;
            } else
                ret[j] = 0;
        }
        return ret;
    }

    @Override
    public int getType() {
        return 100;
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
        return getUnspecifiedOccurrenceCount() > 0;
    }

    public String toString() {
        return "values: " + Arrays.toString(_values) + ", occurrenceCounts=" + Arrays.toString(_occurrenceCounts);
    }

    private void setValues(int[] values) {
        if (values != null)
            _values = values;
        else
            _values = new int[0];
    }
}
