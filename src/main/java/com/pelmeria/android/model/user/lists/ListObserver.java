package com.pelmeria.android.model.user.lists;

/**
 * Receives a position list (basket, shopping list, order detail) whenever it changes, or the reason why it could not be loaded.
 */
public interface ListObserver {

    void onListUpdated(PositionList list);

    /**
     * listId is raw bytes here, unlike the Ident that PositionList.getListId returns.
     */
    void onListUnavailable(byte[] listId, int state, int error);
}
