package com.pelmeria.android.common.lists;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.SelectionEntityList;

import java.util.List;

/**
 * Builds the rows, with their selection models, for a selection entity list.
 */
public interface SelectionEntityListItemFactory<T>
{
    /**
     * Each row may expose its selection model through SelectableListItem.
     */
    List<ListItem> buildListItems(SelectionEntityList<T> selectionList);
}
