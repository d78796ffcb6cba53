package com.pelmeria.android.common.lists;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.EntityList;

import java.util.List;

/**
 * Builds the rows for the entities of an entity list.
 */
public interface EntityListItemFactory<T>
{
    /**
     * Builds the rows from the entities the list holds at this call.
     */
    List<ListItem> buildListItems(EntityList<T> entityList);
}
