package com.pelmeria.android.common.validation;

import java.util.ArrayList;

/**
 * Runs its validators in order; the first one that fails gives the result.
 */
public class ValidatorChain<T> extends ArrayList<Validator<T>> implements Validator<T> {

    @Override
    public ValidationResult validate(T value) {
        for (Validator<T> validator : this) {
            ValidationResult result = validator.validate(value);
            if (result.isFailed()) {
                // Later validators do not run, so only the first failure's messages are shown.
                return result;
            }
        }
        // An empty chain passes.
        return new ValidationResult(ValidationResult.OK);
    }
}
