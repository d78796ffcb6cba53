package com.pelmeria.android.model.shop.news;

/**
 * Receives a news entry once it is loaded, or the reason why it could not be.
 */
public interface NewsEntryObserver {

    void onNewsEntryUpdated(NewsEntry newsEntry);

    /**
     * Failure names the entry by id, with state and error telling why.
     */
    void onNewsEntryUnavailable(int newsEntryId, int state, int error);
}
