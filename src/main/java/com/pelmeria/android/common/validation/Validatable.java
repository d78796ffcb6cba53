package com.pelmeria.android.common.validation;

/**
 * Something that checks its own input, such as a form item.
 */
public interface Validatable {

    /**
     * Checks the current input. Failure messages are for the user.
     */
    ValidationResult validate();
}
