package com.pelmeria.android.ifxcore.serialization;

import com.pelmeria.android.ifxcore.ConfigurationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Simplifies serialization/deserialization by managing resources.</p>
 */
public class SerializationUtil {
    /**
     * Helper method for serializing objects where a resource must be passed.
     * @param dest The destination of the serialized data.
     */
    public static void serialize(Object obj, OutputStream dest) throws IOException, SerializationException, ConfigurationException {
        // The runtime class is used as the entry point, so obj must not be null.
        serialize(obj.getClass(), obj, dest);
    }

    /**
     * Helper method for serializing objects where a resource must be passed.
     * @param clazz The class used to determine an entry point for determining what to serialize from the obj argument.
     *              In the case of polymorphic serialization, the actual type may be a subtype of clazz.
     * @param obj The object to serialize.
     * @param dest The destination of the serialized data.
     */
    public static void serialize(Class<?> clazz, Object obj, OutputStream dest) throws IOException, ConfigurationException, SerializationException {
        // A fresh serializer is built for each call, and the stream is neither flushed nor closed
        // here.
        ResourceSerializer ser = new ResourceSerializer(clazz, null);
        StreamResourceWriter writer = new StreamResourceWriter(dest);
        ser.serializeInstance(obj, writer);
    }

    /**
     * Helper method for deserializing objects where a resource must be passed.
     * @param source The source of the serialized data.
     */
    public static <T> T deserialize(Class<T> clazz, InputStream source) throws IOException, ConfigurationException, SerializationException  {
        ResourceSerializer ser = new ResourceSerializer(clazz, null);
        StreamResourceReader reader = new StreamResourceReader(source);
        // Unchecked cast: the serializer builds an instance of clazz or one of its polymorphic
        // subtypes.
        return (T)ser.createInstance(reader);
    }
}
