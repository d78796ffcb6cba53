package com.pelmeria.android.common.lists;

import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

/**
 * Selects the first models when a selection list first gets entities.
 */
public interface InitialSelectionStrategy<T>
{
    /**
     * A handler calls this at most once, and always with a non-empty list.
     */
    void doInitialSelection(List<SelectionModel<T>> selectionModels);
}
