/*
 * Returns a FAILED result holding the stored message when StringUtil.isEmpty reports the value
 * empty, and otherwise a fresh OK result without messages.
 */
package com.pelmeria.android.common.validation;

import com.pelmeria.utils.common.StringUtil;

/**
 * Fails for null or empty strings, with the message given.
 */
public class StringNotEmptyValidator implements Validator<String> {

    private String _message;

    public StringNotEmptyValidator(String message) {
        _message = message;
    }

    @Override
    public ValidationResult validate(String value) {
        ValidationResult result;
        if (StringUtil.isEmpty(value)) {
            // Each failing call builds a new result, so messages added to one result never show up
            // in a later one.
            result = new ValidationResult(ValidationResult.FAILED);
            result.addMessage(_message);
        } else {
            result = new ValidationResult(ValidationResult.OK);
        }
        return result;
    }
}
