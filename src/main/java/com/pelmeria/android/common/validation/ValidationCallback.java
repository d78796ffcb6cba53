package com.pelmeria.android.common.validation;

/**
 * Receives the outcome of an AsyncValidator.
 */
public interface ValidationCallback {

    void onValidationCancelled();

    /**
     * For a check that threw, as opposed to one that failed with messages.
     */
    void onValidationException(Exception e);

    void onValidationFinished(ValidationResult validationResult);
}
