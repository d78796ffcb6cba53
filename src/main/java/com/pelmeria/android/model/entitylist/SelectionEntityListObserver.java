package com.pelmeria.android.model.entitylist;

/**
 * Receives a {@link SelectionEntityList} whenever its selection changes.
 */
public interface SelectionEntityListObserver<T> {

    /**
     * Passes the list whose selection changed, so one observer may serve several lists.
     */
    void onSelectionUpdated(SelectionEntityList<T> entityList);
}
