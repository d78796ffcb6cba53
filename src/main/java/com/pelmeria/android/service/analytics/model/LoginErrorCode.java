package com.pelmeria.android.service.analytics.model;

/**
 * Outcome of a login attempt as it is tracked; the tracker sends the ordinal, so the order of the
 * constants must stay.
 */
public enum LoginErrorCode {
    /**
     * Ordinal 0 means success; add new codes only after ERROR_OTHER.
     */
    ERROR_NO_ERROR,
    ERROR_AUTHENTICATION,
    ERROR_NETWORK,
    ERROR_ABORT,
    ERROR_OTHER
}
