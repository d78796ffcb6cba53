package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * Decides which dates may be picked.
 */
public interface DateValidator {

	/**
	 * Returns false for a date that must not be chosen.
	 */
	boolean isValid(Calendar date);
}
