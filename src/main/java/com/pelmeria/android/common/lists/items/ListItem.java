/*
 * Serves as the base type for list rows, holding a context, an id, an enabled flag and a view. The
 * view is passed in, set later with setView, or inflated from a layout id in the constructor.
 * performClick calls onClick, which by default forwards to the OnListItemClickListener if one is
 * set; subclasses override getView and onClick.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;

public class ListItem
{
	public static final boolean LOG_DEBUG = false;
	
	protected Context _context;
	protected long _id;
	/**
	 * Each constructor starts items as enabled.
	 */
	protected boolean _enabled;
	protected View _view;
	protected	OnListItemClickListener _listItemClickListener; 
	
	
	public ListItem(Context context)
	{
		_context = context;
		_enabled = true;
	}
	
	
	public ListItem(Context context, View normal)
	{
		_context = context;
		_view = normal;
		_enabled = true;
	}
	
	
	public ListItem(Context context, int normalLayoutId)
	{
		_context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		_view = inflater.inflate(normalLayoutId, null);
		_enabled = true;
	}
	
	
	public long getId()
	{
		return _id;
	}
	
	
	public View getView()
	{
		return _view;
	}
	
	
	/**
	 * Ignores both arguments and delegates to getView(), so subclasses that override getView()
	 * change this result too.
	 */
	public View getView(View parentView, ViewGroup parent)
	{
		return getView();
	}
	

	public boolean isEnabled()
	{
	    return _enabled;
    }
	
	
	public void performClick()
	{
		onClick();
	}
	
	
	public void setClickListener(OnListItemClickListener listItemClickListener)
	{
	    _listItemClickListener = listItemClickListener;
    }
	
	
	/**
	 * The flag is also pushed to the current view; a view given later through setView does not
	 * receive it.
	 */
	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
		
		if (_view != null)
		{
			_view.setEnabled(enabled);
		}
    }


	public void setId(long id)
	{
		_id = id;
	}
	
	
	public void setView(View view)
	{
		_view = view;
	}

	
	protected App getApp()
	{
		return App.getInstance();
	}
	
	
	protected Context getContext()
	{
		return _context;
	}
	
		
	protected void onClick()
	{
		if (_listItemClickListener != null)
		{
			_listItemClickListener.onClick(this);
		}
	}
	
	
	public static interface OnListItemClickListener
	{
		void onClick(ListItem item);			
	}
}
