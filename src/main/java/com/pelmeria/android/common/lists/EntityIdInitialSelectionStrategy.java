/*
 * Marks as selected the first selection model whose resource model has an id equal to the one
 * given; every other model is left as it was.
 */
package com.pelmeria.android.common.lists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

/**
 * Selects the model whose entity has the id given; a null id selects nothing.
 */
public class EntityIdInitialSelectionStrategy<T extends ResourceModel<?>> implements InitialSelectionStrategy<T>
{
    private Ident _id;

    public EntityIdInitialSelectionStrategy(Ident id)
    {
        _id = id;
    }

    @Override
    public void doInitialSelection(List<SelectionModel<T>> selectionModels)
    {
        if (_id != null)
        {
            for (SelectionModel<T> selectionModel : selectionModels)
            {
                // The stored id is the receiver of equals, so a model with no id simply fails to
                // match; the loop stops at the first match, so a later model with the same id
                // stays unselected.
                if (_id.equals(selectionModel.getObject().getId()))
                {
                    selectionModel.setSelected(true);
                    break;
                }
            }
        }
    }
}
