/*
 * Holds the article ids a user has marked as favorites, serialized as one int array.
 */
package com.pelmeria.android.resources.favorites;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class FavoriteList {

    @SerializableField(lengthType = 1, position = 0, type = 18)
    private int[] _articleIds;

    public FavoriteList() {
        // A new list starts empty rather than null, so callers can loop over it until
        // setArticleIds stores something else.
        _articleIds = new int[0];
    }

    @Override
    public String toString() {
        return "FavoriteList [_articleIds=" + Arrays.toString(_articleIds) + "]";
    }

    public int[] getArticleIds() {
        return _articleIds;
    }

    public void setArticleIds(int[] articleIds) {
        _articleIds = articleIds;
    }
}
