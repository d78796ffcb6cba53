/*
 * Displays a key and a value in a layout given by resource id, list_item_key_value_cell unless
 * another is passed. Each getView call inflates a new view, fills both text views from the stored
 * strings, hides the optional icon and arrow, and keeps the new view in _view.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.widget.ImageResourceView;
import com.pelmeria.ifxshop.R;

public class KeyValueItem extends ListItem
{
	/**
	 * The layout must contain key and value TextViews; the icon and arrow views are optional.
	 */
	private int _layoutResId;
	private String _key;
	private String _value;
	
	
	public KeyValueItem(Context context)
	{
		this(context, R.layout.list_item_key_value_cell);
	}
	
	
	public KeyValueItem(Context context, String key, String value)
	{
		this(context, R.layout.list_item_key_value_cell, key, value);
	}
	
	
	public KeyValueItem(Context context, int layoutResId)
	{
		super(context);

		_layoutResId = layoutResId;
	}
	
	
	public KeyValueItem(Context context, int layoutResId, String key, String value)
	{
		super(context);

		_layoutResId = layoutResId;
		_key = key;
		_value = value;
	}
	
	
	@Override
	public View getView()
	{
		// A new view is inflated on every call, so setKey and setValue show up only in views built
		// after them.
		LayoutInflater inflater = LayoutInflater.from(_context);
		View result = inflater.inflate(_layoutResId, null);
		
		ImageResourceView icon = (ImageResourceView)result.findViewById(R.id.icon);
		if (icon != null)
		{
			icon.setVisibility(View.GONE);
		}
		
		TextView textView = (TextView)result.findViewById(R.id.key);
		textView.setText(_key);
		
		textView = (TextView)result.findViewById(R.id.value);
		textView.setText(_value);
		
		// Storing the latest view lets the base class setEnabled act on it.
		_view = result;
		
		View arrow = _view.findViewById(R.id.arrow);
		if (arrow != null)
		{
			arrow.setVisibility(View.GONE);
		}
		
		return _view;
	}
	
	
	public void setKey(String key)
	{
		_key = key;
	}
	
	
	public void setValue(String value)
	{
		_value = value;
	}
}
