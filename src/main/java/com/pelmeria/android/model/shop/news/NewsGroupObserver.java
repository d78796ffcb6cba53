package com.pelmeria.android.model.shop.news;

/**
 * Receives a news group once it is loaded, or the reason why it could not be.
 */
public interface NewsGroupObserver {

    void onNewsGroupUpdated(NewsGroup newsGroup);

    /**
     * Failure names the group by id, since no NewsGroup exists then.
     */
    void onNewsGroupUnavailable(int newsGroupId, int state, int error);
}
