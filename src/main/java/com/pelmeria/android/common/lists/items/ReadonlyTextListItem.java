/*
 * Builds a disabled list row that shows a fixed text. The constructor stores the text and then
 * builds the view, which inflates a layout without a parent, fills its text field and hands the
 * result to setView.
 */
package com.pelmeria.android.common.lists.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class ReadonlyTextListItem extends ListItem {

	private String _text;

	public ReadonlyTextListItem(Context context, String text) {
		super(context);
		_text = text;

		createView(context);
	}

	@SuppressLint("InflateParams")
	public void createView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.list_item_readonly_text, null);

		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(_text);

		setView(view);
	}

    @Override
    public boolean isEnabled() {
        return false;
    }

}
