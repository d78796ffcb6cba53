package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;

/** Describes the availability and last modification information of a resource. */
public class ResourceState {
    private ResourceAvailability _availability;
    /**
     * The value is stored as given; the constructor does not check or convert it.
     */
    private long _lastModified;

    public ResourceState(int availabilityOrdinal, long mlastModified) {
        // The availability is rebuilt from its enum ordinal, so the ordinal order must match the
        // sender's.
        _availability = ResourceAvailability.fromOrdinal(availabilityOrdinal);
        _lastModified = mlastModified;
    }

    /** Describes the availability of a resource. */
    public @NonNull ResourceAvailability getAvailability() {
        return _availability;
    }

    /** Last time the resource was modified. */
    public long getLastModified() {
        return _lastModified;
    }

    @Override
    public String toString() {
        return "availability=" + _availability + ", lastModified=" + _lastModified;
    }
}
