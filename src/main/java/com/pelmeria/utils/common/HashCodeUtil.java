package com.pelmeria.utils.common;

import java.lang.reflect.Array;

/**
 * Helpers to build hashCode() results field by field. Callers start with a seed (for example 23)
 * and pass the running result into every call.
 */
public class HashCodeUtil
{
    private static final int ODD_PRIME_NUMBER = 37;

    private HashCodeUtil() { /* Prevent instantiation. */ }

    public static int hash(int seed, boolean value) {
        // Each step gives 37 * seed + value. With seed 23 and the int 5, that is 856. Overflow
        // wraps around silently.
        return firstTerm(seed) + (value ? 1 : 0);
    }

    public static int hash(int seed, char value) {
        return firstTerm(seed) + (int) value;
    }

    public static int hash(int seed, int value) {
        return firstTerm(seed) + value;
    }

    public static int hash(int seed, long value) {
        // Folds the upper 32 bits into the lower ones, as Long.hashCode does.
        return firstTerm(seed) + (int) (value ^ (value >>> 32));
    }

    public static int hash(int seed, float value) {
        // floatToIntBits maps every NaN to one value, but 0.0f and -0.0f hash differently.
        return hash(seed, Float.floatToIntBits(value));
    }

    public static int hash(int seed, double value) {
        return hash(seed, Double.doubleToLongBits(value));
    }

    /**
     * A null object adds 0; arrays, primitive ones too, are hashed element by element.
     */
    public static int hash(int seed, Object object) {
        int result = seed;
        if (object == null) {
            // Null still takes a step, adding 0 to 37 * seed.
            result = hash(result, 0);
        }
        else if (!object.getClass().isArray()) {
            result = hash(result, object.hashCode());
        }
        else {
            // An empty array takes no step and returns the seed unchanged, so hash(23, new int[0])
            // is 23. Elements come boxed from Array.get, and nested arrays are hashed the same
            // way.
            int length = Array.getLength(object);
            for (int i = 0; i < length; i++) {
                result = hash(result, Array.get(object, i));
            }
        }
        return result;
    }

    private static int firstTerm(int seed) {
        return ODD_PRIME_NUMBER * seed;
    }
}
