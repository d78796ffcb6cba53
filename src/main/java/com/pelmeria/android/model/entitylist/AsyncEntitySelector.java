package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.model.selection.SelectionModel;

import java.util.Iterator;

/**
 * A class which selects an item in a list when that item
 * becomes available within the list.
 * <p>
 * This class needs to be passed.. 1) the target item to select
 * and 2) the entity list to apply the selection to.
 * 
 * @param <T> type of the Object in the list (not the
 * {@link SelectionEntityList}, which wraps a list of the
 * type of objects we're trying to select).
 */
public class AsyncEntitySelector<T> implements EntityListObserver<SelectionModel<T>> {

    /**
     * Null means no selection is pending; the observer callback does nothing until select sets it.
     */
    private T _entityToSelect;
    private SelectionEntityList<T> _selectionEntityList;

    public AsyncEntitySelector(SelectionEntityList<T> selectionEntityList) {
        _selectionEntityList = selectionEntityList;
    }

    @Override
    public void onEntityListUpdated(EntityList<SelectionModel<T>> entityList) {
        if ( _entityToSelect != null ) {
            // Entities are matched by identity
            Iterator<SelectionModel<T>> iterator = entityList.getEntities().iterator();
            while ( iterator.hasNext() ) {
                SelectionModel<T> selectionModel = iterator.next();
                T entity = selectionModel.getObject();
                // Reference comparison, so an equal but distinct object is never selected.
                if ( entity == _entityToSelect ) {
                    selectionModel.setSelected(true);
                    _entityToSelect = null;
                    // Detaches after the first match so later list updates do not select again.
                    _selectionEntityList.removeObserver(this);
                    break;
                }
            }
        }
    }

    public void select(T entityToSelect) {
        _entityToSelect = entityToSelect;
        // Passing true lets an already-ready list run the match at once, inside this call.
        _selectionEntityList.addObserver(this, true);
    }


}
