package com.pelmeria.android.common.contextmenu;

import android.view.View;

/**
 * Tells a context menu handler which row of an adapter view was long-clicked.
 */
public class AdapterViewContextMenuInfo implements ContextMenu.ContextMenuInfo {

	/**
	 * These mirror the long-click arguments of an adapter view: the row view, its position and its
	 * id.
	 */
	public View targetView;
	public int position;
	public long id;

	public AdapterViewContextMenuInfo(View targetView, int position, long id) {
		this.targetView = targetView;
		this.position = position;
		this.id = id;
	}
}
