/*
 * Plain JUnit tests, without Robolectric, of a ValidatorChain of StringNotEmptyValidators and of
 * NoWeekendFutureDateValidator.
 */
package com.pelmeria.android.common.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.common.datepicker.NoWeekendFutureDateValidator;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

/**
 * The rules of form validation: a chain reports its first failure, and delivery dates must be
 * future weekdays.
 */
public class ValidationRulesTest {

    @Test
    public void chainReportsFirstFailureOnly() {
        ValidatorChain<String> chain = new ValidatorChain<String>();
        chain.add(new StringNotEmptyValidator("first"));
        chain.add(new StringNotEmptyValidator("second"));

        // The empty string fails both validators, yet only "first" is reported. A null value fails
        // as well.
        ValidationResult empty = chain.validate("");
        assertTrue(empty.isFailed());
        assertEquals(Arrays.asList("first"), empty.getMessages());
        assertTrue(chain.validate(null).isFailed());

        ValidationResult filled = chain.validate("x");
        assertTrue(filled.isOk());
        assertTrue(filled.getMessages().isEmpty());
    }

    @Test
    public void deliveryDateMustBeFutureWeekday() {
        NoWeekendFutureDateValidator validator = new NoWeekendFutureDateValidator();
        Calendar today = Calendar.getInstance();
        // Today is rejected, so "future" leaves out the current day.
        assertFalse(validator.isValid(today));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        // Walks forward from tomorrow to the next Saturday. From a Wednesday, it steps to
        // Thursday, then Friday, then Saturday. Saturday and Sunday are rejected and the Monday
        // after them is accepted.
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        assertFalse(validator.isValid(day));
        day.add(Calendar.DAY_OF_YEAR, 1);
        assertFalse(validator.isValid(day));
        day.add(Calendar.DAY_OF_YEAR, 1);
        assertTrue(validator.isValid(day));
    }
}
