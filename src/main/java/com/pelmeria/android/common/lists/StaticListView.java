/*
 * Shows every adapter position as its own child of a vertical LinearLayout, built all at once and
 * never recycled, and handles touches itself to deliver item clicks, long clicks and check state.
 * setAdapter registers an Observer, and its onChanged rebuilds the children in reloadViews, which
 * hands the previous views back to the adapter and puts a divider view after each item.
 * onTouchEvent maps a touch to a position with pointToPosition, shows the pressed state and posts
 * CheckForLongPress. On a short release, performClick updates checks through setItemChecked and
 * calls the click listener with a DummyAdapterView as the parent. Positions index _itemViews, not
 * the children, because the dividers are children too.
 */
package com.pelmeria.android.common.lists;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StaticListView extends LinearLayout
{
	/**
	 * Sentinel for "no item", used by _checkedPosition, pointToPosition and the position checks in
	 * getItem and getItemView.
	 */
	public static final int INVALID_POSITION = -1;
	public static final int CHOICE_MODE_NONE = 0;
	public static final int CHOICE_MODE_SINGLE = 1;
	public static final int CHOICE_MODE_MULTIPLE = 2;
	
	private ListAdapter _adapter;
	private Observer _observer;
	/**
	 * Item views in adapter order, so an index here equals an adapter position; divider views are
	 * children but are not in this list.
	 */
	private List<View> _itemViews;
	private int _choiceMode;
	/**
	 * Last position checked in single-choice mode; it is not reset when the views are rebuilt.
	 */
	private int _checkedPosition = INVALID_POSITION;
	private Drawable _divider;
	private AdapterView.OnItemClickListener _onItemClickListener;
	private AdapterView.OnItemLongClickListener _onItemLongClickListener;
	/**
	 * Passed as the parent argument to the AdapterView listeners, because their callbacks take an
	 * AdapterView and this class is a LinearLayout.
	 */
	private DummyAdapterView _dummyAdapterView;
	private CheckForLongPress _checkForLongPress;
	/**
	 * Position under the last ACTION_DOWN; UP, MOVE, CANCEL and the long-press runnable all act on
	 * it, not on where the pointer is now.
	 */
	private int _motionPosition;
	private int _touchSlop;
	private int _motionY;
	
	/**
	 * One Rect reused by pointToPosition so a hit test does not allocate.
	 */
	private Rect _touchFrame;
	
	
	public StaticListView(Context context)
	{
		this(context, null);
	}
	
	
	public StaticListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		_observer = new Observer(this);
		
		_touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		
		// Read through the ListView styleable with listViewStyle as the default style, so the
		// divider follows the theme's list divider unless the layout sets one.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ListView, R.attr.listViewStyle, 0);
		
		_divider = a.getDrawable(R.styleable.ListView_android_divider);
		a.recycle();

		_dummyAdapterView = new DummyAdapterView(context);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Computed for every event but stored only on ACTION_DOWN.
        int motionPosition = pointToPosition(x, y);

		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			_motionY = y;
			_motionPosition = motionPosition;

			View v = getItemView(_motionPosition);
			// Positions the adapter reports as disabled get no pressed state and no long-press
			// check.
			if (v != null && isItemEnabled(_motionPosition))
			{
				v.setPressed(true);

				if (_checkForLongPress == null)
				{
					_checkForLongPress = new CheckForLongPress();
				}
				// The single runnable instance is reused so removeCallbacks on UP or CANCEL
				// matches the one that was posted.
				postDelayed(_checkForLongPress, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_UP:
			final View viewUp = getItemView(_motionPosition);

			if (viewUp != null && isItemEnabled(_motionPosition))
			{
				viewUp.setPressed(false);
				// With a 500 ms timeout, a release 300 ms after the press clicks; a release 600 ms
				// after gives no click, because the long-press check was due before then.
				long timeDiff = ev.getEventTime() - ev.getDownTime();

				if (timeDiff < ViewConfiguration.getLongPressTimeout())
				{
					// getHandler is null while the view is detached, and then there is nothing to
					// remove.
					Handler handler = getHandler();
					if (handler != null)
					{
						handler.removeCallbacks(_checkForLongPress);
					}
					
					performClick(_motionPosition);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only vertical movement counts. Passing the slop just clears the pressed look; the
			// long-press callback stays posted and a short UP still clicks.
			if (Math.abs(_motionY - y) > _touchSlop)
			{
				final View viewUpMove = getItemView(_motionPosition);

				if (viewUpMove != null && isItemEnabled(_motionPosition))
				{
					viewUpMove.setPressed(false);
				}
			}
			
			break;
		case MotionEvent.ACTION_CANCEL:
			final View view = getItemView(_motionPosition);
			if (view != null && isItemEnabled(_motionPosition))
			{
				view.setPressed(false);
			}
			
			Handler handler = getHandler();
			if (handler != null)
			{
				handler.removeCallbacks(_checkForLongPress);
			}
			break;
		}
		
		// Returning true for every event keeps the later MOVE and UP events coming to this view.
		return true;
	}
	
	
	public ListAdapter getAdapter()
	{
		return _adapter;
	}
	
	
	public int getCheckedItemPosition()
	{
		// Returns a position only in single-choice mode; every other mode gives INVALID_POSITION.
		return _choiceMode == CHOICE_MODE_SINGLE? _checkedPosition: INVALID_POSITION;
	}

	
	/**
	 * Returns null in CHOICE_MODE_NONE. State is read back from the Checkable item views
	 * themselves, and items that are not Checkable are left out of the result.
	 */
	public SparseBooleanArray getCheckedItemPositions()
	{
		SparseBooleanArray result = null;
		
		if (_choiceMode != CHOICE_MODE_NONE)
		{
			result = new SparseBooleanArray();
			for (int idx = 0; idx < _itemViews.size(); idx++)
			{
				View itemView = _itemViews.get(idx);
				if (itemView instanceof Checkable)
				{
					Checkable cv = (Checkable) itemView;
					result.put(idx, cv.isChecked());
				}
			}
		}
			
		return result;
	}
	
	
	public Drawable getDivider()
	{
		return _divider;
	}
	
	
	public View getItem(int position)
	{
		// Returns the item view, not adapter data; the size check turns a position left over from
		// a longer list into null.
		return position != INVALID_POSITION && position < _itemViews.size()? _itemViews.get(position): null;
	}
	
	
	/**
	 * Moves the observer from the old adapter to the new one and calls onChanged at once, so the
	 * item views exist when this returns.
	 */
	public void setAdapter(ListAdapter adapter)
	{
		if (_adapter != null)
		{
			_adapter.unregisterDataSetObserver(_observer);
		}
		
		_adapter = adapter;
		adapter.registerDataSetObserver(_observer);
		_observer.onChanged();
	}
	
	
	/**
	 * Changing the mode does not clear checks already set on the views.
	 */
	public void setChoiceMode(int choiceMode)
	{
		_choiceMode = choiceMode;
	}
	
	
	/**
	 * Takes effect at the next rebuild only, because dividers are added as separate views in
	 * reloadViews.
	 */
	public void setDivider(Drawable divider)
	{
		_divider = divider;
	}
	
	
	/**
	 * Single mode acts only when checked is true. For example, checking 2 and then 5 unchecks and
	 * deactivates view 2, checks and activates view 5, and sets _checkedPosition to 5. A call with
	 * checked false is ignored, so clicking the checked item leaves it checked.
	 */
	public void setItemChecked(int position, boolean checked)
	{
		switch (_choiceMode)
		{
			case CHOICE_MODE_NONE:
				break;
			case CHOICE_MODE_SINGLE:
			{
				if (checked)
				{
					// The stored position can be beyond the current list after a rebuild, so the
					// old view is cleared only while the index still exists.
					if (_checkedPosition != INVALID_POSITION && _checkedPosition < _itemViews.size())
					{
						// The previous check was stored against the old item list, so it is only
						// cleared while it is still a valid index here.
						View checkedView = _itemViews.get(_checkedPosition);
						if (checkedView instanceof Checkable)
						{
							Checkable cv = (Checkable) checkedView;
							cv.setChecked(false);
						}
						
						checkedView = _itemViews.get(_checkedPosition); 
						setActivated(checkedView, false);
					}
					
					// Passing INVALID_POSITION with checked true clears the current check without
					// choosing another item.
					if (position != INVALID_POSITION)
					{
						View newView = _itemViews.get(position);
						if (newView instanceof Checkable)
						{
							Checkable cv = (Checkable) newView;
							cv.setChecked(checked);
						}
						
						setActivated(newView, true);
					}
					
					_checkedPosition = position;
				}					
				break;
			}
			// Multiple mode keeps no set of its own; the checked state lives only in the Checkable
			// views.
			case CHOICE_MODE_MULTIPLE:
			{
				View itemView = _itemViews.get(position);
				if (itemView instanceof Checkable)
				{
					Checkable cv = (Checkable) itemView;
					cv.setChecked(checked);
				}
				break;
			}
		}
	}
	
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener l)
	{
		_onItemClickListener = l;
	}
	
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l)
	{
		_onItemLongClickListener = l;
	}
	
	
	private View getItemView(int position)
	{
		return position != INVALID_POSITION && position < _itemViews.size()? _itemViews.get(position): null;
	}
	
	
	/**
	 * A negative position gives false without asking the adapter.
	 */
	private boolean isItemEnabled(int position)
	{
		boolean result = false;
		
		if (position >= 0)
		{
			result = _adapter.isEnabled(position);
		}
		
		return result;
	}
	
	
	/**
	 * Toggles the check before calling the listener, so the listener sees the new state. An item
	 * that is not Checkable always gets checked true.
	 */
	private void performClick(int position)
	{
		if (_choiceMode != CHOICE_MODE_NONE)
		{
			View itemView = _itemViews.get(position);
			boolean checkedNew = true;
			
			if (itemView instanceof Checkable)
			{
				Checkable cv = (Checkable) itemView;
				checkedNew = !cv.isChecked();
			}
			
			setItemChecked(position, checkedNew);
		}
			
		if (_onItemClickListener != null)
		{
			View itemView = _itemViews.get(position);
			// The id argument is always 0; the adapter's item id is not looked up.
			_onItemClickListener.onItemClick(_dummyAdapterView, itemView, position, 0);
		}
	}
	
	
	/**
	 * Returns false when no listener is set, so CheckForLongPress then leaves the pressed state as
	 * it is.
	 */
	private boolean performLongClick(int position)
	{
		boolean result = false;
		
		if (_onItemLongClickListener != null)
		{
			View itemView = _itemViews.get(position);
			result = _onItemLongClickListener.onItemLongClick(_dummyAdapterView, itemView, position, 0);
		}
		
		return result;
	}
	
	
	/**
	 * Uses hit rects in this view's coordinates and skips items that are not VISIBLE. Dividers are
	 * not in _itemViews, so a touch on a divider gives INVALID_POSITION.
	 */
	private int pointToPosition(int x, int y)
	{
		Rect frame = _touchFrame;
		if (frame == null)
		{
			_touchFrame = new Rect();
            frame = _touchFrame;
		}
        
        int count = _itemViews.size();
        for (int i = count - 1; i >= 0; i--)
        {
        	View itemView = _itemViews.get(i);
        	if (itemView.getVisibility() == View.VISIBLE)
        	{
        		itemView.getHitRect(frame);
        		if (frame.contains(x, y))
        		{
        			return i;
        		}
        	}
        }
		
		return INVALID_POSITION;
	}
	
	
	private void reloadViews()
	{
		// A null list means this is the first build, so there are no old views to reuse.
		int oldCount = _itemViews == null? 0: _itemViews.size(); 
		
		// Keep the previous item views so the adapter can reuse them
		List<View> oldViews = new ArrayList<View>(oldCount);
		for (int i = 0; i < oldCount; i++)
		{
			oldViews.add(_itemViews.get(i));
		}
		Iterator<View> iter = oldViews.iterator();
		
		// Old views are detached here before the adapter gets them back, since a view that still
		// has a parent cannot be added again.
		removeAllViews();
		_itemViews = new ArrayList<View>();

		int count = _adapter.getCount();
		for (int i = 0; i < count; i++)
		{
			// Old views are handed out in order as convertView: with 3 old views and 5 positions,
			// positions 0 to 2 get old views and 3 and 4 get null.
			View cachedItem = iter.hasNext()? iter.next(): null;
			View itemView = _adapter.getView(i, cachedItem, this);
			_itemViews.add(itemView);
			
			addView(itemView);
			
			Drawable divider = getDivider();
			// The divider is read again for each item, and a divider view follows every item, the
			// last one included.
			if (divider != null && i < count)
			{
				ImageView separator = new ImageView(getContext());
				// LayoutParams here resolves to LinearLayout.LayoutParams; full width plus FIT_XY
				// stretches the drawable across the row.
				separator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				separator.setImageDrawable(divider);
				separator.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(separator);
			}
		}
	}
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setActivated(View view, boolean value)
	{
		// setActivated exists only from Honeycomb on; on older systems only the Checkable state
		// marks the selected item.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			view.setActivated(value);
		}
	}

	
	/**
	 * onChanged rebuilds every item view; onInvalidated removes the children only, and _itemViews
	 * stays as it was until the next onChanged.
	 */
	private class Observer extends DataSetObserver
	{
		StaticListView _listView;
		
		public Observer(StaticListView listView)
	    {
			_listView = listView;
	    }

		@Override
		public void onChanged()
		{
			_listView.reloadViews();
		}
		
		@Override
		public void onInvalidated()
		{
			_listView.removeAllViews();
		}
	}
	
	
	/**
	 * Exists only to be passed as the parent to the item listeners. getAdapter and setAdapter
	 * forward to the list, and the two selection methods throw.
	 */
	private class DummyAdapterView extends AdapterView<ListAdapter>
	{
		public DummyAdapterView(Context context)
	    {
		    super(context);
	    }

		
		@Override
		public ListAdapter getAdapter()
		{
			return StaticListView.this.getAdapter();
		}
		

		@Override
		public View getSelectedView()
		{
			throw new RuntimeException("not supported");
		}


		@Override
		public void setAdapter(ListAdapter adapter)
		{
			StaticListView.this.setAdapter(adapter);
		}


		@Override
		public void setSelection(int position)
		{
			throw new RuntimeException("not supported");
		}
	}
	
	
	/**
	 * Reads _motionPosition when it runs, after the timeout. Only when the listener handles the
	 * long press are the list and the item view set back to not pressed.
	 */
	private class CheckForLongPress implements Runnable
	{
		@Override
		public void run()
		{
			int position = _motionPosition;
			
			View child = getItem(position);
			if (child != null)
			{
				boolean handled = false;
				
				final int longPressPosition = _motionPosition;
				handled = performLongClick(longPressPosition);
					
				if (handled)
				{
					setPressed(false);
					child.setPressed(false);
				}
			}
		}
	}
}
