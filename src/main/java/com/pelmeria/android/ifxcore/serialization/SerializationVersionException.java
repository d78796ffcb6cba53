package com.pelmeria.android.ifxcore.serialization;

/**
 * <p>A fatal exception class for incorrect version information in a serialized stream.</p>
 */
public class SerializationVersionException extends SerializationException {
    /**
     * Creates a new serialization version exception for type clazz.
     * @param clazz The class with an incorrect version.
     * @param expectedVersion The version expected during deserialization.
     * @param actualVersion The version encountered in the stream.
     */
    public SerializationVersionException(Class<?> clazz, int expectedVersion, int actualVersion ) {
        // Thrown when the version in the stream does not match the version the class expects
        // during deserialization.
        super("Version mismatch in class " + clazz.getName() + ": expected=" + expectedVersion + ", actual=" + actualVersion);
    }
}
