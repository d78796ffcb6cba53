/*
 * Provides a disabled section heading row whose label and text color can be changed after
 * creation. The base constructor inflates the layout and keeps its text view, and the other
 * constructors chain onto it, so the text view always exists before setName or setNameColor use
 * it.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class SectionListItem extends ListItem {

	private String _label;
	private TextView _textView;

	public SectionListItem(Context context) {
		super(context);

		// The view is stored straight into the inherited _view field, which getView returns,
		// rather than through setView.
		_view = LayoutInflater.from(context).inflate(R.layout.list_item_section, null);
		_textView = (TextView) _view.findViewById(R.id.text);
	}

	public SectionListItem(Context context, String label) {
		this(context);

		setName(label);
	}

	public SectionListItem(Context context, String label, int labelColorId) {
		this(context, label);

		setNameColor(context.getResources().getColor(labelColorId));
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	public String getName() {
		return _label;
	}

	public void setName(String name) {
		_label = name;
		_textView.setText(name);
	}

	public void setNameColor(int color) {
		_textView.setTextColor(color);
	}
}
