package com.pelmeria.android.common.validation;

/**
 * Checks one value.
 */
public interface Validator<T> {

    /**
     * Must not return null, because ValidatorChain calls isFailed on the result.
     */
    ValidationResult validate(T value);
}
