package com.pelmeria.android.model.entitylist;

/**
 * Receives an {@link EntityList} whenever its filtered and sorted entities change.
 */
public interface EntityListObserver<T> {

    /**
     * Receives the changed list itself, so one observer can watch several lists.
     */
    void onEntityListUpdated(EntityList<T> entityList);
}
