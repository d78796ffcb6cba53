package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * Holds the date that a date picker shows and sets.
 */
public interface DatePickerModel {

	/**
	 * Returns the stored date, or null when none is set.
	 */
	Calendar getDate();

	/**
	 * Returns the date the picker starts at when no date is stored.
	 */
	Calendar getInitialDate();

	/**
	 * Null clears the date, and the listener is then told null.
	 */
	void setDate(Calendar date);

	void setOnDateSelectedListener(OnDateSelectedListener listener);
}
