/*
 * Holds a fixed snapshot of a resource model's flags and its error code, set once in the
 * constructor and read through getters. getStateInt packs the flags into one int with the STATE_*
 * bits, so callers can test several flags with one mask.
 */
package com.pelmeria.android.ifxcore.model;

/**
 * An immutable copy of the state flags of a ResourceModel.
 */
public class ResourceModelState {

    /** Bits of getStateInt(). */
    public static final int STATE_AVAILABLE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_DELETED = 4;
    public static final int STATE_CANCELED = 8;
    public static final int STATE_ERROR = 16;

    private final boolean _available;
    private final boolean _loading;
    private final boolean _deleted;
    private final boolean _canceled;
    /**
     * Error code; zero means no error, and any other value makes hasError and isUnavailable true.
     */
    private final int _error;

    public ResourceModelState(boolean available, boolean loading, boolean deleted, boolean canceled, int error) {
        _available = available;
        _loading = loading;
        _deleted = deleted;
        _canceled = canceled;
        _error = error;
    }

    public boolean isAvailable() {
        return _available;
    }

    /** Same rule as ResourceModel.isUnavailable(): an error, a cancel or a delete. */
    public boolean isUnavailable() {
        // Being loading or available never makes a state unavailable; only these three conditions
        // decide.
        return hasError() || _canceled || _deleted;
    }

    public boolean isLoading() {
        return _loading;
    }

    public boolean isDeleted() {
        return _deleted;
    }

    public boolean isCanceled() {
        return _canceled;
    }

    public boolean hasError() {
        return _error != 0;
    }

    public int getError() {
        return _error;
    }

    /** The flags as STATE_* bits. */
    public int getStateInt() {
        // For example, loading with error code 3 gives STATE_LOADING | STATE_ERROR = 2 | 16 = 18.
        int state = 0;
        if (_available) state |= STATE_AVAILABLE;
        if (_loading) state |= STATE_LOADING;
        if (_deleted) state |= STATE_DELETED;
        if (_canceled) state |= STATE_CANCELED;
        // Only the fact of an error is packed here, not the code itself; read getError for that.
        if (hasError()) state |= STATE_ERROR;
        return state;
    }

    @Override
    public String toString() {
        return "ResourceModelState[available=" + _available + ", loading=" + _loading + ", deleted=" + _deleted
                + ", canceled=" + _canceled + ", error=" + _error + "]";
    }
}
