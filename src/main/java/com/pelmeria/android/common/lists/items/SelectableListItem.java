package com.pelmeria.android.common.lists.items;

import com.pelmeria.android.model.selection.SelectionModel;

/**
 * A row that carries the selection model of its entity.
 */
public interface SelectableListItem<T extends SelectionModel>
{
	/**
	 * Lets list code read or change the row's selection.
	 */
	T getSelectionModel();
}
