package com.pelmeria.android.component.common.positionlists;

import android.widget.ListAdapter;

import com.pelmeria.android.model.user.position.Position;

/**
 * Adapter of a position list view; gives the position shown in a row.
 */
public interface PositionAdapter extends ListAdapter {

	/**
	 * Null when the row shows no position.
	 */
	Position getPosition(int index);

	/**
	 * ListAdapter itself lacks this method, so it is declared here for callers that hold only this
	 * interface.
	 */
	void notifyDataSetChanged();
}
