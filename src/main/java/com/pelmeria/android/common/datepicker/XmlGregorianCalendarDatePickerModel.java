/*
 * Adapts a key-value model entry holding an XMLGregorianCalendar to the Calendar-based
 * DatePickerModel, converting on each read and write and notifying the listener after each set.
 */
package com.pelmeria.android.common.datepicker;

import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Calendar;

import javax.xml.datatype.XMLGregorianCalendar;

public class XmlGregorianCalendarDatePickerModel implements DatePickerModel {
	private KeyValueModel _keyValueModel;

	private String _path;

	private Calendar _initialDate;

	private OnDateSelectedListener _listener;

	public XmlGregorianCalendarDatePickerModel(KeyValueModel keyValueModel, String path,
			Calendar initialDate) {
		_keyValueModel = keyValueModel;
		_path = path;
		_initialDate = initialDate;
	}

	@Override
	public Calendar getDate() {
		Object object = _keyValueModel.getValue(_path);
		// Null means no date is stored and yields null, while any other type fails the assertion.
		if (object != null) {
			IfxAssert.assertTrue((object instanceof XMLGregorianCalendar),
					"Not a XMLGregorianCalendar: " + object.getClass().getName());
		}

		XMLGregorianCalendar date = (XMLGregorianCalendar) object;

		Calendar calendar = null;
		if (date != null) {
			calendar = date.toGregorianCalendar();
		}

		return calendar;
	}

	@Override
	public Calendar getInitialDate() {
		return _initialDate;
	}

	@Override
	public void setDate(Calendar date) {
		// A null date clears the stored value
		XMLGregorianCalendar calendar = null;
		if (date != null) {
			calendar = DatatypeFactoryImpl.newXMLGregorianCalendar();
			calendar.setYear(date.get(Calendar.YEAR));
			// XMLGregorianCalendar months are 1-based while Calendar's are 0-based, so
			// Calendar.MARCH (2) is stored as 3, and only year, month and day are copied.
			calendar.setMonth(date.get(Calendar.MONTH) + 1);
			calendar.setDay(date.get(Calendar.DAY_OF_MONTH));
		}

		_keyValueModel.setValue(_path, calendar);

		// The listener must be set beforehand, and it receives the original Calendar or null.
		_listener.onDateSelected(date);
	}

	@Override
	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		_listener = listener;
	}
}
