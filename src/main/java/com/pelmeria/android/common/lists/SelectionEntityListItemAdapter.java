/*
 * Shows a SelectionEntityList as ListItems and keeps them in step with two kinds of event from it.
 * A change to the entity list rebuilds every item through the factory, while a change of selection
 * only tells the list view to redraw the items it already has. Entities are read from the
 * underlying entity list, and selection models from the built items.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SelectableListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

public class SelectionEntityListItemAdapter<T> extends ListItemAdapter implements EntityListObserver<SelectionModel<T>>,
        SelectionEntityListObserver, EntityAdapter<T>
{
    private SelectionEntityList<T> _selectionList;
    private SelectionEntityListItemFactory<T> _listItemFactory;

    public SelectionEntityListItemAdapter(Context context, SelectionEntityList<T> selectionList, SelectionEntityListItemFactory<T> listItemFactory)
    {
        super(context, null);
        _selectionList = selectionList;
        _listItemFactory = listItemFactory;
        selectionList.addObserver(this, true);
        selectionList.addSelectionObserver(this, true);
    }

    @Override
    public T getEntity(int position)
    {
        T entity = null;
        // Indexes the plain entity list, so positions match the built items only when the factory
        // makes one item per entity, in order.
        List<T> entities = getSelectionList().getEntityList().getEntities();
        if (position < entities.size())
        {
            entity = entities.get(position);
        }
        return entity;
    }

    @Override
    public void onEntityListUpdated(EntityList<SelectionModel<T>> entityList)
    {
        // The factory receives the whole selection list, not the entityList passed in.
        List<ListItem> listItems = _listItemFactory.buildListItems(_selectionList);
        setListItems(listItems);
    }

    @Override
    public void onSelectionUpdated(SelectionEntityList entityList)
    {
        notifyDataSetChanged();
    }

    public SelectionEntityList<T> getSelectionList()
    {
        return _selectionList;
    }

    public SelectionModel getSelectionModel(int pos)
    {
        SelectionModel selectionModel = null;
        ListItem listItem = getItem(pos);
        // Any item that is not a SelectableListItem gives null.
        if (listItem instanceof SelectableListItem)
        {
            selectionModel = ((SelectableListItem) listItem).getSelectionModel();
        }
        return selectionModel;
    }
}
