package com.pelmeria.android.common.contextmenu;

/**
 * A menu item that is part of a {@link ContextMenu}.
 */
public class MenuItem {
	private boolean _enabled;

	private int _id;

	private OnMenuItemClickListener _listener;

	private ContextMenu.ContextMenuInfo _menuInfo;

	private String _name;

	/**
	 * The id stays 0 with this constructor, the same as the id given by ContextMenu.add(String).
	 */
	public MenuItem(String name) {
		_enabled = true;

		_name = name;
	}

	public MenuItem(String name, int id) {
		_enabled = true;

		_name = name;
		_id = id;
	}

	@Override
	public String toString() {
		return _name;
	}

	public int getId() {
		return _id;
	}

	/**
	 * Returns a context-specific object that was passed down from the adapter
	 * view; to help you identify which item was selected or any other data you
	 * find interesting.
	 * 
	 * @return the context-specific data.
	 */
	public ContextMenu.ContextMenuInfo getMenuInfo() {
		return _menuInfo;
	}

	public String getName() {
		return _name;
	}

	public OnMenuItemClickListener getOnMenuItemClickListener() {
		return _listener;
	}

	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Sets whether the menu item is enabled.
	 * 
	 * @param enabled
	 *            whether the menu item should be enabled.
	 */
	public void setEnabled(boolean enabled) {
		_enabled = enabled;
	}

	/**
	 * Sets an object to be passed down; to help you identify which item was
	 * selected or any other data you find interesting.
	 * 
	 * @param menuInfo
	 *            the data that should be passed down.
	 */
	public void setMenuInfo(ContextMenu.ContextMenuInfo menuInfo) {
		_menuInfo = menuInfo;
	}

	public void setOnMenuItemClickListener(
			OnMenuItemClickListener listener) {
		_listener = listener;
	}

	/**
	 * An interface responsible for processing {@link MenuItem}s.
	 */
	public interface OnMenuItemClickListener {
		/**
		 * Called when a menu item is selected.
		 * 
		 * @param menuItem
		 *            the selected <code>MenuItem</code>.
		 */
		public void onMenuItemClicked(MenuItem menuItem);
	}
}
