package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;

/**
 * The interface for custom serialization/deserialization by a class.
 */
public interface SerializableResource {
    /** Serializes the instance. */
    void serialize(ResourceWriter dest) throws IOException;

    /** Deserializes the instance. */
    void deserialize(ResourceReader src) throws IOException;
}
