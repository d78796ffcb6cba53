package com.pelmeria.utils.common;

/**
 * Null-safe equality checks.
 */
public class EqualsUtil
{
    private EqualsUtil() { /* Prevent instantiation. */ }

    /** True if both are null or a.equals(b). */
    public static boolean equals(Object a, Object b) {
        // equals(null, null) is true. A non-null a decides by its own equals.
        return a == null ? b == null : a.equals(b);
    }
}
