package com.pelmeria.android.common.validation;

/**
 * Checks one value and reports the result later to the callback.
 */
public interface AsyncValidator<T> {

    /**
     * Answers later through one of the callback's three methods, possibly after this returns.
     */
    void validate(T value, ValidationCallback validationCallback);
}
