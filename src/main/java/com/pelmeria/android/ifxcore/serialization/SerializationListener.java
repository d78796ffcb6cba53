package com.pelmeria.android.ifxcore.serialization;

/**
 * <p>A listener to allow for pre- and post-serialization callbacks.</p>
 */
public interface SerializationListener {

    /**
     * Callback run after a deserialized instance has been populated.
     */
    void onPostDeserialize();

    /**
     * Callback run before an instance is written.
     */
    void onPreSerialize();
}
