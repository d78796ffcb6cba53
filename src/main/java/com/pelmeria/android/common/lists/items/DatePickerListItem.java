/*
 * Displays a labelled date field whose date lives in a DatePickerModel. The view is built in the
 * constructor, and the item registers as the model's listener so a date chosen in the dialog
 * opened by onClick updates the second text line. A clear button sets the model's date to null.
 * validate first checks that a mandatory date is present, then asks the optional DateValidator.
 */
package com.pelmeria.android.common.lists.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.datepicker.CustomDatePickerDialog;
import com.pelmeria.android.common.datepicker.DatePickerModel;
import com.pelmeria.android.common.datepicker.DateValidator;
import com.pelmeria.android.common.datepicker.OnDateSelectedListener;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;

import java.util.Calendar;

public class DatePickerListItem extends ListItem implements Validatable, OnDateSelectedListener
{
	/**
	 * Collects the constructor arguments; build needs a DatePickerModel, since the constructor
	 * calls setOnDateSelectedListener on it.
	 */
	public static class Builder
	{
		private String _label;
		private boolean _mandatory;
		private DatePickerModel _datePickerModel;
		private DateValidator _validator;
		private Context _context;
		

		public Builder(Context context)
	    {
			_context = context;
	    }


		public DatePickerListItem build()
		{
			return new DatePickerListItem(_context, _label, _mandatory, _datePickerModel, _validator);
		}


		public DatePickerModel getDatePickerModel()
		{
			return _datePickerModel;
		}
		

		public String getLabel()
		{
			return _label;
		}
		
		
		public DateValidator getValidator()
		{
			return _validator;
		}
		
		
		public boolean isMandatory()
		{
			return _mandatory;
		}
		
		
		public void setDatePickerModel(DatePickerModel datePickerModel)
		{
			_datePickerModel = datePickerModel;
		}

		
		/**
		 * The resource id is turned into a string at once, using the builder's context.
		 */
		public void setLabel(int labelId)
		{
			_label = _context.getString(labelId);
		}
		
		
		public void setLabel(String label)
		{
			_label = label;
		}
		
		
		public void setMandatory(boolean mandatory)
		{
			_mandatory = mandatory;
		}
		
		
		public void setValidator(DateValidator validator)
		{
			_validator = validator;
		}
	}

	
	private DatePickerModel _datePickerModel;
	private DateValidator _dateValidator;
	private View _clearButton;
	private TextView _text1;
	private TextView _text2;
	private String _label;
	private boolean _mandatory;
	
	
	public DatePickerListItem(Context context, String label,
							  boolean mandatory, DatePickerModel datePickerModel, DateValidator validator)
	{
		super(context);
		_label = label;
		_mandatory = mandatory;
		_datePickerModel = datePickerModel;
		_dateValidator = validator;
		// The listener is registered and the fields are set before createView, because createView
		// reads the model's date and the label fields.
		_datePickerModel.setOnDateSelectedListener(this);
		
		createView(context);
	}


	@Override
    public void onDateSelected(Calendar calendar)
    {
        updateDateView(calendar);
    }


	@Override
	public ValidationResult validate()
	{
		ValidationResult result = null;
		
		Calendar date = _datePickerModel.getDate();
		
		// A mandatory item with no date fails with a "please enter" message built from the bare
		// label.
		if (_mandatory && date == null)
		{
			result = new ValidationResult(ValidationResult.FAILED);
			String message = getContext().getString(R.string.please_enter, _label);
			result.addMessage(message);
		}
		else if (_dateValidator != null && date != null)
		{
			boolean isValid = _dateValidator.isValid(date);
			result = new ValidationResult(isValid? ValidationResult.OK: ValidationResult.FAILED); 
		}
		else
		{
			result = new ValidationResult(ValidationResult.OK);
		}
		
		return result;
	}


	@Override
	protected void onClick()
	{
		// A new dialog is built on each click with the same model and validator; the chosen date
		// comes back through onDateSelected.
		CustomDatePickerDialog.Builder builder = new CustomDatePickerDialog.Builder(getContext());
		builder.setDateValidator(_dateValidator);
		
		// Set the model and show the dialog
		builder.setDatePickerModel(_datePickerModel);
		builder.build().show();
	}
	
	
	@SuppressLint("InflateParams")
	public void createView(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		
		View result = inflater.inflate(R.layout.list_item_date_picker, null);
		
		_text1 = (TextView)result.findViewById(R.id.text1);
		// A mandatory label "Birthday" is shown as "Birthday *"; the suffix is only in the view,
		// not in the validation message.
		String label = _mandatory? _label + " *": _label;
		_text1.setText(label);
		_text2 = (TextView)result.findViewById(R.id.text2);
		
		_clearButton = result.findViewById(R.id.clear);
		_clearButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The model is cleared before the view is refreshed, so validate also sees no
				// date.
				_datePickerModel.setDate(null);
				updateDateView(null);
			}
		});
		
		// Shows the model's starting date before the view is handed to setView.
		readData();
		
		setView(result);
	}


	private void readData()
	{
		Calendar date = _datePickerModel.getDate();
		updateDateView(date);
    }
	
	
	/**
	 * A null date clears the second line and hides the clear button, so clearing is offered only
	 * while a date is set.
	 */
	private void updateDateView(Calendar date)
    {
		String dateStr = null;
		
		if (date != null)
		{
			 dateStr = DateUtil.formatDate(getContext(), date.getTime());
		}

		_text2.setText(dateStr);
		_clearButton.setVisibility(date != null? View.VISIBLE: View.GONE);
    }
}
