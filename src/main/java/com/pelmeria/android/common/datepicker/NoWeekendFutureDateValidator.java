/*
 * Accepts a date only when it is a weekday strictly after today, with today taken from
 * Calendar.getInstance when isValid runs.
 */
package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * Accepts only days after today that are not a Saturday or Sunday.
 */
public class NoWeekendFutureDateValidator implements DateValidator {

	@Override
	public boolean isValid(Calendar date) {
		int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
			return false;
		}
		Calendar today = Calendar.getInstance();
		int year = date.get(Calendar.YEAR);
		int todayYear = today.get(Calendar.YEAR);
		// Compares the year first, then the day of year, ignoring time of day; today itself fails,
		// since the same year and day of year gives false.
		return (year > todayYear) || (year == todayYear && date.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR));
	}
}
