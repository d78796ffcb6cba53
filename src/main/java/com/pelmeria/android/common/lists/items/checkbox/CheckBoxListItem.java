/*
 * Presents a labelled row with a check box whose value is kept in a CheckBoxModel. The model is
 * read once, when the view is built. After that, every change to the check box, whether from a row
 * tap, setChecked or readData, goes through onCheckedChanged and is written back to the model. The
 * check box itself is not clickable, so a row tap reaches it only through onClick.
 */
package com.pelmeria.android.common.lists.items.checkbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.ifxshop.R;

public class CheckBoxListItem extends ListItem implements CompoundButton.OnCheckedChangeListener {

	private String _label;
	private CheckBox _checkbox;
	private CheckBoxModel _model;

	public CheckBoxListItem(Context context, String label, CheckBoxModel model) {
		super(context);

		_label = label;
		_model = model;
		createView(context);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		writeData();
	}

	@Override
	protected void onClick() {
		// Disabled rows ignore taps. The toggle fires onCheckedChanged, which stores the new value
		// in the model.
		if (isEnabled()) {
			_checkbox.toggle();
		}
	}

	@SuppressLint("InflateParams")
	public void createView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.list_item_text_two_lines, null);

		TextView text1 = (TextView) view.findViewById(R.id.text1);
		text1.setTypeface(null, Typeface.NORMAL);
		text1.setText(_label);

		TextView text2 = (TextView) view.findViewById(R.id.text2);
		// The subtitle stays hidden until setSubtitle makes it visible.
		text2.setVisibility(View.GONE);

		ViewGroup frame = (ViewGroup) view.findViewById(R.id.widget_frame);

		_checkbox = (CheckBox) inflater.inflate(R.layout.checkbox, null);
		_checkbox.setClickable(false);

		_checkbox.setOnCheckedChangeListener(this);
		frame.addView(_checkbox);

		// The listener is attached before this call. If the model value differs from the inflated
		// check box state, setChecked fires onCheckedChanged, which writes the same value back to
		// the model and so notifies the model's listener.
		readData();

		setView(view);
	}

	public boolean isChecked() {
		return _checkbox.isChecked();
	}

	public void setBackgroundTransparent() {
		getView().setBackgroundResource(android.R.color.transparent);
	}

	public void setChecked(boolean isChecked) {
		_checkbox.setChecked(isChecked);
	}

	public void setSubtitle(String subtitle) {
		View view = getView();
		TextView text2 = (TextView) view.findViewById(R.id.text2);
		text2.setVisibility(View.VISIBLE);
		text2.setText(subtitle);
	}

	/**
	 * Sets the style for all primary text views. Typeface.NORMAL, Typeface.BOLD, ...
	 * @param style
	 */
	public void setTextPrimaryStyle(int style) {
		View view = getView();
		TextView text = (TextView) view.findViewById(R.id.text1);
		text.setTypeface(null, style);
	}

	private void readData() {
		boolean value = _model.getValue();
		_checkbox.setChecked(value);
	}

	private void writeData() {
		boolean value = _checkbox.isChecked();
		_model.setValue(value);
	}

}
