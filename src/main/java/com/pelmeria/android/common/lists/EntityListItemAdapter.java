/*
 * Shows the entities of an EntityList as ListItems: the adapter registers itself as the list's
 * observer when built, and each update has the item factory rebuild the whole item list, which
 * setListItems swaps in and announces. Rows stay empty until the first rebuild, because the
 * superclass starts with no items.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;

import java.util.List;

public class EntityListItemAdapter<T> extends ListItemAdapter implements EntityListObserver<T>, EntityAdapter<T>
{
    private EntityList<T> _entityList;
    private EntityListItemFactory<T> _listItemFactory;

    public EntityListItemAdapter(Context context, EntityList<T> entityList, EntityListItemFactory<T> listItemFactory)
    {
        super(context, null);
        _entityList = entityList;
        _listItemFactory = listItemFactory;
        entityList.addObserver(this, true);
    }

    @Override
    public T getEntity(int position)
    {
        T entity = null;
        List<T> entities = getEntityList().getEntities();
        // Only a position at or past the end yields null; a negative position reaches List.get.
        if (position < entities.size())
        {
            entity = entities.get(position);
        }
        return entity;
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList)
    {
        // The factory reads the stored _entityList, not the entityList argument.
        List<ListItem> listItems = _listItemFactory.buildListItems(_entityList);
        setListItems(listItems);
    }

    public EntityList<T> getEntityList()
    {
        return _entityList;
    }
}
