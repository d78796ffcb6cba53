package com.pelmeria.utils.common;

/**
 * Utility class to perform verification of values.
 */
public class ValidationUtil
{
    private ValidationUtil() { /* Prevent instantiation. */ }

    /**
     * Verifies that an object value is not <code>null</code>.  If it is <code>null</code>, then
     * an {@link IllegalArgumentException} is thrown with a message stating what the argument name is.
     *
     * @param object
     *      The object to verify that it is not <code>null</code>
     * @param argumentName
     *      The name of the argument that is passed in, used in the exception message
     */
    public static void validateNotNull(Object object, String argumentName) {
        // The check is for null only; empty strings and collections pass.
        if (object == null) {
            throw new IllegalArgumentException(argumentName + " is null");
        }
    }
}
