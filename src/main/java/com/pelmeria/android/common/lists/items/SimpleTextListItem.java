package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.widget.TextView;

/**
 * A row inflated from a layout that shows one text in the text view given.
 */
public class SimpleTextListItem extends ListItem
{
	private TextView _textView;

	public SimpleTextListItem(Context context, int layoutResId, int textViewResId, String text, boolean enabled, long id)
	{
		super(context, layoutResId);
		// textViewResId must name a TextView inside the layout given. A wrong id makes the cast or
		// the next line throw.
		_textView = (TextView) _view.findViewById(textViewResId);
		setText(text);
		setEnabled(enabled);
		setId(id);
	}

	public void setText(String text)
	{
		_textView.setText(text);
	}
}
