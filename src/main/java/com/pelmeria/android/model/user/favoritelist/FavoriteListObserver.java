package com.pelmeria.android.model.user.favoritelist;

/**
 * Receives the favourite list whenever it changes.
 */
public interface FavoriteListObserver {

    /**
     * Called on every change, so it may come many times.
     */
    void onFavoriteListUpdated(FavoriteList favoriteList);
}
