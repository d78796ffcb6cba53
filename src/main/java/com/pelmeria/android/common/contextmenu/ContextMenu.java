package com.pelmeria.android.common.contextmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.pelmeria.android.common.lists.StaticListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A framework for showing a dialog with a list of items; the user selects an
 * item, implementing custom handling as appropriate.
 */
public class ContextMenu {
	private Context _context;

	private ContextMenuHandler _handler;

	private ContextMenuInfo _menuInfo;

	private ArrayList<MenuItem> _menuItems;

	private String _title;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the context in which this context menu will be used.
	 */
	public ContextMenu(Context context) {
		this(context, null, null);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the context in which this context menu will be used.
	 * @param handler
	 *            the object responsible for creating and processing menu items.
	 * @param menuInfo
	 *            an object also passed down from adapter views; to help you
	 *            identify which item was selected or any other data you find
	 *            interesting.
	 */
	public ContextMenu(Context context, ContextMenuHandler handler,
			ContextMenuInfo menuInfo) {
		_context = context;
		_handler = handler;
		_menuInfo = menuInfo;
		_menuItems = new ArrayList<MenuItem>();
	}

	/**
	 * Registers the specified {@link AdapterView} for context-menu functionality,
	 * delegating to the specified {@link ContextMenuHandler}.
	 * 
	 * @param view
	 *            the {@link AdapterView} to be context-menu-enabled.
	 * @param handler
	 *            the object responsible for creating and processing menu items.
	 * 
	 */
	public static void register(AdapterView<?> view, ContextMenuHandler handler) {
		view.setOnItemLongClickListener(new OnMenuItemLongClickListener(handler));
	}

	/**
	 * Registers the specified {@link StaticListView} for context-menu
	 * functionality, delegating to the specified {@link ContextMenuHandler}.
	 * 
	 * @param view
	 *            the {@link StaticListView} to be context-menu-enabled.
	 * @param handler
	 *            the object responsible for creating and processing menu items.
	 * 
	 */
	public static void register(StaticListView view, ContextMenuHandler handler) {
		view.setOnItemLongClickListener(new OnMenuItemLongClickListener(handler));
	}
	
	/**
	 * Convenience method that creates a {@link ContextMenu}, populates it using
	 * the specified {@link ContextMenuHandler}, then displays it if it
	 * contains any items.
	 * 
	 * @param context
	 *            the context in which this context menu is being used.
	 * @param handler
	 *            the object responsible for creating and processing menu items.
	 */
	public static void show(Context context, ContextMenuHandler handler) {
		ContextMenu contextMenu = new ContextMenu(context, handler, null);
		handler.onCreateContextMenu(contextMenu);

		// An empty menu is never shown, so the handler can decline by adding no items.
		if (!contextMenu.isEmpty()) {
			Dialog dialog = contextMenu.createDialog();
			dialog.show();
		}
	}

	/*
	 * Adding menu items.
	 */

	/**
	 * Adds the specified item to this context menu.
	 * 
	 * @param menuItem
	 *            the menu item to be added.
	 * @return the menu item.
	 */
	public MenuItem add(MenuItem menuItem) {
		_menuItems.add(menuItem);

		return menuItem;
	}

	/**
	 * Creates and adds the menu item with the specified name.
	 * 
	 * @param name
	 *            the name of the menu item to be added.
	 * @return the menu item.
	 */
	public MenuItem add(String name) {
		return add(name, 0);
	}

	/**
	 * Creates and adds the menu item with the specified id and name.
	 * 
	 * @param id
	 *            the id of the menu item to be added.
	 * @param name
	 *            the name of the menu item to be added.
	 * @return the menu item.
	 */
	public MenuItem add(String name, int id) {
		MenuItem menuItem = new MenuItem(name, id);

		return add(menuItem);
	}

	/**
	 * Creates and adds the menu item corresponding to the specified string
	 * resource id.
	 * 
	 * @param resourceId
	 *            the string resource id corresponding to the menu item to be
	 *            added.
	 * @return the menu item.
	 */
	public MenuItem add(int resourceId) {
		return add(resourceId, 0);
	}

	/**
	 * Creates and adds the menu item with the specified id, using the name
	 * corresponding to the specified string resource id.
	 * 
	 * @param id
	 *            the id of the menu item to be added.
	 * @param resourceId
	 *            the string resource id corresponding to the menu item to be
	 *            added.
	 * @return the menu item.
	 */
	public MenuItem add(int resourceId, int id) {
		MenuItem menuItem = new MenuItem(_context.getString(resourceId), id);

		return add(menuItem);
	}

	/**
	 * Creates a dialog for this context menu.
	 * 
	 * @return the dialog that handles user interaction for selecting this
	 *         context menu's items.
	 */
	public AlertDialog createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setTitle(_title);

		ListAdapter adapter = new MenuItemAdapter(_context,
				android.R.layout.simple_list_item_1, _menuItems);

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog index matches the list index because the adapter is built over this
				// same list, so items must not be reordered while the dialog is open.
				MenuItem menuItem = _menuItems.get(which);
				// The menu info is stamped onto the item only at click time, so getMenuInfo on an
				// item is null until it has been chosen.
				menuItem.setMenuInfo(_menuInfo);

				MenuItem.OnMenuItemClickListener listener = menuItem
						.getOnMenuItemClickListener();
				// A listener set on the item takes priority; the menu handler is called only when
				// the item has none.
				if (listener != null) {
					listener.onMenuItemClicked(menuItem);
				} else if (_handler != null) {
					_handler.onContextMenuItemClicked(menuItem);
				}
			}
		});

		AlertDialog dialog = builder.create();
		// Lets a touch outside the list dismiss the dialog without picking an item.
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	/*
	 * Getters and setters.
	 */

	public Context getContext() {
		return _context;
	}

	/**
	 * Returns a context-specific object that was passed down from the adapter
	 * view; to help you identify which item was selected or any other data you
	 * find interesting.
	 * 
	 * @return the context-specific data.
	 */
	public ContextMenuInfo getMenuInfo() {
		return _menuInfo;
	}

	/**
	 * Indicates whether this context menu contains any items.
	 * 
	 * @return <code>true</code> if this context menu contains no items;
	 *         otherwise, <code>false</code>
	 */
	public boolean isEmpty() {
		return _menuItems.isEmpty();
	}

	/**
	 * Sets the title of the context menu header.
	 * 
	 * @param title
	 *            the title of the context menu header.
	 */
	public void setHeaderTitle(String title) {
		_title = title;
	}

	/**
	 * An additional object that can be added to the {@link ContextMenu}.
	 */
	public static interface ContextMenuInfo {}

	/**
	 * Shows each item through its toString, which is the item name.
	 */
	private static class MenuItemAdapter extends ArrayAdapter<MenuItem> {
		public MenuItemAdapter(Context context, int textViewResourceId,
				List<MenuItem> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Disabled items are drawn disabled as well as made unclickable through isEnabled.
			view.setEnabled(isEnabled(position));

			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			MenuItem menuItem = getItem(position);

			return menuItem.isEnabled();
		}
	}

	/**
	 * The OnItemLongClickListener that can be attached to an {@link AdapterView}
	 * when registering it for context-menu functionality. Handles displaying
	 * the context menu dialog.
	 */
	private static class OnMenuItemLongClickListener implements AdapterView.OnItemLongClickListener {
		private ContextMenuHandler _handler;

		public OnMenuItemLongClickListener(ContextMenuHandler handler) {
			_handler = handler;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			ContextMenuInfo menuInfo = new AdapterViewContextMenuInfo(view,
					position, id);
			ContextMenu menu = new ContextMenu(view.getContext(), _handler,
					menuInfo);
			// A new menu and menu info are built on every long click, so the handler fills a fresh
			// menu each time.
			_handler.onCreateContextMenu(menu);

			boolean shown = false;
			if (!menu.isEmpty()) {
				Dialog dialog = menu.createDialog();
				dialog.show();

				shown = true;
			}

			// Returning false when nothing was shown leaves the long click unconsumed, so the view
			// can still handle it.
			return shown;
		}
	}
}
