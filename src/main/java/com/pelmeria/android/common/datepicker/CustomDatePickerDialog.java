/*
 * Date picker dialog backed by a DatePickerModel. The Builder seeds the picker with the model's
 * stored date, or with the initial date when none is stored, and writes the chosen date back
 * through the model when the user confirms. The negative button clears the model's date. An
 * optional validator disables the positive button while the shown date fails validation, checked
 * when the dialog is created and on every change.
 */
package com.pelmeria.android.common.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CustomDatePickerDialog extends DatePickerDialog {
    private static final boolean LOG_DEBUG = false;
	private DatePickerModel _datePickerModel;
	private DateValidator _dateValidator;

	public static class Builder {
		private Context _context;
		private DateValidator _dateValidator;
		private DatePickerModel _datePickerModel;

		public Builder(Context context) {
			_context = context;
		}

		public CustomDatePickerDialog build() {
			// setDatePickerModel must be called before build, and getInitialDate must not return
			// null when no date is stored.
			Calendar calendar = _datePickerModel.getDate();
			if (calendar == null) {
				calendar = _datePickerModel.getInitialDate();
			}

			final int year = calendar.get(Calendar.YEAR);
			final int month = calendar.get(Calendar.MONTH);
			final int day = calendar.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Month stays zero-based, since DatePicker and GregorianCalendar both count
					// January as 0.
					GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
					_datePickerModel.setDate(calendar);
				}
			};

			return new CustomDatePickerDialog(_context, callBack, _dateValidator, _datePickerModel,
					year, month, day);
		}

		public DatePickerModel getDatePickerModel() {
			return _datePickerModel;
		}

		public DateValidator getDateValidator() {
			return _dateValidator;
		}

		public void setDatePickerModel(DatePickerModel model) {
			_datePickerModel = model;
		}

		public void setDateValidator(DateValidator dateValidator) {
			_dateValidator = dateValidator;
		}
	}

	public CustomDatePickerDialog(Context context, OnDateSetListener callBack,
			DateValidator dateValidator, DatePickerModel datePickerModel, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);

		_dateValidator = dateValidator;
		_datePickerModel = datePickerModel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);

		// This runs after the superclass handling, so a cancel click stores a null date through
		// the model.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			_datePickerModel.setDate(null);
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		GregorianCalendar calendar = new GregorianCalendar(year, month, day);
		if ((_dateValidator != null) && !_dateValidator.isValid(calendar)) {
			getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		} else {
			getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.onDateChanged(view, year, month, day);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		DatePicker datePicker = getDatePicker();
        // The preset date is checked once the buttons exist, so an invalid starting date opens
        // with the positive button disabled.
        onDateChanged(getDatePicker(), datePicker.getYear(), datePicker.getMonth(),
        		datePicker.getDayOfMonth());
    }
}
