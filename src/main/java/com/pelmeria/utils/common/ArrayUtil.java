package com.pelmeria.utils.common;

import java.util.Collection;

/**
 * Helpers for arrays.
 */
public class ArrayUtil
{
    /**
     * A zero-length array holds nothing to change, so one instance serves every call.
     */
    private static final int[] EMPTY_INT_ARRAY = new int[0];

    private ArrayUtil() { /* Prevent instantiation. */ }

    /** The array itself, or an empty array for null. */
    public static int[] emptyArrayIfNull(int[] array) {
        return array != null ? array : EMPTY_INT_ARRAY;
    }

    /** The values in the collection's order; null elements are not allowed. */
    public static int[] toArray(Collection<Integer> values) {
        int[] result = new int[values.size()];
        int i = 0;
        for (Integer value : values)
            result[i++] = value;
        return result;
    }
}
