package com.pelmeria.android.ifxcore.search.attribute.values.result;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

/**
 * Attribute values together with how often each one occurs in a result set, plus a separate count
 * for occurrences with no value.
 */
public interface CountedValues extends AttributeValues {
    /** Returns true if the result set contains unspecified attribute values. */
    boolean hasUnspecified();

    /** Returns the number of unspecified attribute value occurrences, if they are present. */
    int getUnspecifiedOccurrenceCount();

    /** Returns the number of occurrences for the attribute values {@code values}. */
    int[] getOccurrenceCounts(int[] values);

    /** Returns the number of occurrences for given attribute value. */
    int getOccurrenceCount(int value);

    /** Returns the number of occurrences as an array indexed by the attribute values of {@link #getValues()} */
    int[] getOccurrenceCounts();

    /**
     * Implementations never return null here; a null passed at construction becomes an empty
     * array.
     */
    int[] getValues();

    int getValuesCount();
}
