/*
 * Integer load-error codes; 0 means success, and the reloader picks its retry interval by code,
 * with the remaining codes on a general interval.
 */
package com.pelmeria.android.ifxcore.model;

/** Error codes for loading resource models. */
public interface ResourceModelLoadError {

    int LOAD_ERROR_NO_ERROR = 0;
    int LOAD_ERROR_NOT_FOUND = 1;
    int LOAD_ERROR_NO_CONNECTION = 2;
    int LOAD_ERROR_SERVER_MAINTENANCE = 3;
    int LOAD_ERROR_SERVER_BUSY = 4;
    int LOAD_ERROR_SERVER_ERROR = 5;
    int LOAD_ERROR_STORAGE = 6;
    int LOAD_ERROR_AUTH = 7;
    int LOAD_ERROR_OTHER = 8;
}
