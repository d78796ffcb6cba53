package com.pelmeria.utils.common;

import java.util.Arrays;

/**
 * Helpers for strings.
 */
public class StringUtil
{
    private StringUtil() { /* Prevent instantiation. */ }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Joins the string values of the elements with the separator; null elements give "null". */
    public static String join(Iterable<?> elements, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object element : elements) {
            if (!first)
                sb.append(separator);
            // StringBuilder.append(Object) writes "null" for a null element.
            sb.append(element);
            first = false;
        }
        return sb.toString();
    }

    public static String join(Object[] elements, String separator) {
        // A null array throws NullPointerException in Arrays.asList.
        return join(Arrays.asList(elements), separator);
    }

    /** Joins the strings that are neither null nor empty with the separator. */
    public static String joinNonEmpty(Iterable<String> strings, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            if (isEmpty(s))
                continue;
            // The separator goes only between kept strings: joinNonEmpty(" ", "a", "", null, "b")
            // gives "a b".
            if (sb.length() > 0)
                sb.append(separator);
            sb.append(s);
        }
        return sb.toString();
    }

    /** Separator first: joinNonEmpty(" ", firstName, lastName). */
    public static String joinNonEmpty(String separator, String... strings) {
        return joinNonEmpty(Arrays.asList(strings), separator);
    }
}
