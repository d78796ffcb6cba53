package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * Told when a date was set in a DatePickerModel; the date is null when it was cleared.
 */
public interface OnDateSelectedListener {

	/**
	 * Called when the model's date is set, with the date given there.
	 */
	void onDateSelected(Calendar calendar);
}
