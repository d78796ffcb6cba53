/*
 * Observes a selection entity list and hands its models to the strategy once: the first update
 * with a non-empty list runs it, and later updates, even ones that replace the list, are ignored.
 */
package com.pelmeria.android.common.lists;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

/**
 * Runs an initial selection strategy once, on the first update that brings entities.
 */
public class InitialSelectionHandler<T> implements EntityListObserver<SelectionModel<T>>
{
    private InitialSelectionStrategy<T> _strategy;
    private boolean _done;

    public InitialSelectionHandler(InitialSelectionStrategy<T> strategy)
    {
        _strategy = strategy;
    }

    @Override
    public void onEntityListUpdated(EntityList<SelectionModel<T>> entityList)
    {
        List<SelectionModel<T>> selectionModels = entityList.getEntities();
        if (!_done && _strategy != null && !selectionModels.isEmpty())
        {
            // Set before the strategy runs, so an update raised from within doInitialSelection
            // cannot run it a second time; a null strategy or an empty list leaves the flag false,
            // so a later update can still trigger it.
            _done = true;
            _strategy.doInitialSelection(selectionModels);
        }
    }
}
