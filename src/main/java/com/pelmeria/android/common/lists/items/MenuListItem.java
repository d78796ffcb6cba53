/*
 * Displays a menu row with an icon, a name, an optional second text line and a caret in the widget
 * frame. The view is inflated in the constructor by initView, so the setters can write into the
 * text views at once. A click with an Intent sends an IntentEvent to the EventHandler; otherwise
 * it falls back to the click listener, and with neither it only logs. The caret shows only while
 * the item is enabled and _showCaret is true, and both setters recompute it.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

public class MenuListItem extends ListItem
{
	protected String _text;
	protected String _name;
	protected int _iconId;
	private   ImageView _iconView;
	private   ViewGroup _widgetFrame;
	private   TextView _textView1;
	private   TextView _textView2;
	private   boolean _showCaret = true;

	protected EventHandler _eventHandler;
	protected Intent _intent;
	
	
	public MenuListItem(Context context)
	{
		super(context);
		// initView must run before setName and setText, which use the text views without a null
		// check.
		initView();
	}
	
	
	public MenuListItem(Context context,
						int iconId,
			            String name,
			            String message)
	{
		super(context);
		initView();
		
		setName(name);
		setText(message);
		setIcon(iconId);
	}
	
	
	public MenuListItem(Context context,
						EventHandler eventHandler,
						int iconId,
			            String name,
			            String message,
			            Intent intent)
	{
		this(context, iconId, name, message);
		
		_eventHandler = eventHandler;
		_intent = intent;
		
		// An item built without an Intent is disabled, which also hides its caret.
		setEnabled(intent != null);
	}
	
	
	@Override
	public void setEnabled(boolean enabled)
	{
	    // The base class stores the flag and updates the view, then the caret is recomputed from
	    // the new state.
	    super.setEnabled(enabled);
	    
	    updateCaretVisibility();
    }

	
	@Override
	protected void onClick()
	{
		// An Intent takes priority over the click listener. The EventHandler is called without a
		// null check, so an item with an Intent needs a handler.
		if (_intent != null)
		{
			Event event = new IntentEvent(_intent);
			_eventHandler.handleEvent(event);
		}
		else if (_listItemClickListener != null)
		{
			super.onClick();
		}
		else
		{
			Log.e("IFXShop", "intent and handler is null");
		}
	}
	
	
	public EventHandler getEventHandler()
	{
		return _eventHandler;
	}
	
	
	public Intent getIntent()
	{
		return _intent;
	}
	
	
	public String getName()
	{
		return _name;
	}
	
	
	public void setEventHandler(EventHandler handler)
	{
		_eventHandler = handler;
	}
	
	
	public void setIcon(int resourceId)
	{
		_iconId = resourceId;
		// Resource id 0 is stored but leaves the layout's icon in place.
		if (_iconView != null && resourceId != 0)
		{
			_iconView.setImageResource(resourceId);
		}
	}
	
	
	public void setIntent(Intent intent)
	{
		// Unlike the constructor, setting the Intent here does not change the enabled state or the
		// caret.
		_intent = intent;
	}
	
	
	public void setName(String name)
	{
		_name = name;
		_textView1.setText(name);
	}
	
	
	public void setShowCaret(boolean show)
	{
		_showCaret = show;
		
		updateCaretVisibility();
	}
	
	
	public void setText(String text)
	{
		_text = text;
		// A null text hides the second line; an empty string keeps it visible but empty.
		if (text != null)
		{
			_textView2.setText(text);
			_textView2.setVisibility(View.VISIBLE);
		}
		else
		{
			_textView2.setVisibility(View.GONE);
		}
	}

	
	protected void initView()
	{
		LayoutInflater inflater = LayoutInflater.from(_context);
		
		View v = inflater.inflate(R.layout.list_item_icon_text_two_lines, null);
		_textView1 = (TextView)v.findViewById(R.id.text1);
		_iconView = (ImageView)v.findViewById(R.id.icon);
		_textView2 = (TextView)v.findViewById(R.id.text2);
		_widgetFrame = (ViewGroup)v.findViewById(R.id.widget_frame);
		if (_widgetFrame != null)
		{
			// The caret layout is inflated straight into the widget frame, which is then the view
			// whose visibility updateCaretVisibility switches.
			inflater.inflate(R.layout.caret, _widgetFrame);
		}
		setView(v);
	}
	
	
	private void updateCaretVisibility()
	{
	    // Enabled with _showCaret false hides the caret, and disabled with _showCaret true hides
	    // it too; only both true show it.
	    boolean enableIcon = isEnabled() && _showCaret;

	    if (_widgetFrame != null)
	    {
	    	_widgetFrame.setVisibility(enableIcon? View.VISIBLE: View.GONE);
	    }
    }
}
