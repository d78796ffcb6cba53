/*
 * Displays a text item whose view is inflated on the first getView from a checkable multiline
 * layout and then cached and returned on later calls. When the item is checkable, a radio button
 * is inflated into the layout's widget frame and set to _rememberChecked.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmeria.android.common.widget.CheckableLinearLayout;
import com.pelmeria.ifxshop.R;

public class CheckableListItem extends ListItem
{
	protected CheckableLinearLayout _view;
	protected TextView _textView;
	protected boolean _checkable;
	protected CharSequence _text;
	/**
	 * Read only when the radio button is created, as its starting checked state.
	 */
	protected boolean _rememberChecked;
	
	
	public CheckableListItem(Context context)
	{
		super(context, (View)null);
	}
	
	
	public CheckableListItem(Context context, CharSequence text, boolean checkable)
	{
		super(context, (View)null);
		
		_text = text;
		_checkable = checkable;
	}
	
	
	@Override
	public View getView()
	{
		CheckableLinearLayout result = null;
		
		// Because the view is cached, calling setCheckable after the first getView does not add or
		// remove the radio button.
		if (_view != null)
		{
			result = _view;	
		}
		else
		{
			LayoutInflater inflater = LayoutInflater.from(_context);
			
			_view = (CheckableLinearLayout)inflater.inflate(R.layout.list_item_checkable_text_multiline, null);
			
			_textView = (TextView)_view.findViewById(R.id.text);
			_textView.setText(_text);
			
			if (_checkable)
			{
				RadioButton checkMark = (RadioButton)inflater.inflate(R.layout.radiobutton, null);
				ViewGroup widgetFrame = (ViewGroup)_view.findViewById(R.id.widget_frame);
				widgetFrame.addView(checkMark);
				// initRadioButton is called only after the radio button has been added to the
				// widget frame.
				_view.initRadioButton();
				_view.setChecked(_rememberChecked);
			}
			
			result = _view;
		}
		
		return result;
	}
	
	
	public void setCheckable(boolean checkable)
	{
		_checkable = checkable;
	}
	
	
	public void setText(CharSequence text)
	{
		_text = text;
		// Before the view exists the text is only stored; getView applies it when it inflates.
		if (_textView != null)
		{
			_textView.setText(_text);
		}
	}
}
