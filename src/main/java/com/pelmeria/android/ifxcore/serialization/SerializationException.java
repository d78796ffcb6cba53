package com.pelmeria.android.ifxcore.serialization;

/**
 * Thrown when an object cannot be serialized or deserialized with its configuration.
 */
public class SerializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerializationException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause so its stack trace is not lost.
     */
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
