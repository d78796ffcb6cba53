package com.pelmeria.android.component.common.positionlists;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;

/**
 * Builds the adapter a position list view shows its list with.
 */
public interface PositionAdapterFactory {
	/**
	 * The cell factory decides which cells and view types the adapter's rows use.
	 */
	PositionAdapter buildPositionAdapter(Context context, PositionList positionList, CellFactory cellFactory);
}
