/*
 * Adapts the key-value model entry at a fixed path to DatePickerModel, storing Calendar values as
 * they are and notifying the listener after each set.
 */
package com.pelmeria.android.common.datepicker;

import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Calendar;

public class CalendarDatePickerModel implements DatePickerModel {
	private KeyValueModel _keyValueModel;

	private String _path;

	private Calendar _initialDate;

	private OnDateSelectedListener _listener;

	public CalendarDatePickerModel(KeyValueModel keyValueModel, String path, Calendar initialDate) {
		_keyValueModel = keyValueModel;
		_path = path;
		_initialDate = initialDate;
	}

	@Override
	public Calendar getDate() {
		Object object = _keyValueModel.getValue(_path);
		// A missing value passes through as null, and any value that is not a Calendar fails the
		// assertion.
		if (object != null) {
			IfxAssert.assertTrue((object instanceof Calendar), "Not a Calendar: "
					+ object.getClass().getName());
		}

		return (Calendar) object;
	}

	@Override
	public Calendar getInitialDate() {
		return _initialDate;
	}

	@Override
	public void setDate(Calendar date) {
		_keyValueModel.setValue(_path, date);

		// setOnDateSelectedListener must be called before setDate, because the listener is called
		// with no null check.
		_listener.onDateSelected(date);
	}

	@Override
	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		_listener = listener;
	}
}
