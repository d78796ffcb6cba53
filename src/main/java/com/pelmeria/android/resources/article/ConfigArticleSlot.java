/*
 * Describes one choice in a ConfigArticle: the article groups it may be filled from, an optional
 * name, an optional preselected article and whether the choice can be left out. It is read-only in
 * the code shown.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class ConfigArticleSlot
{

    /** the article groups IDs to be selected */
    @SerializableField (position = 0, type = 18, lengthType = 0)
    private int[] _articleGroupIds;

    /**
     * Declared second but at position 3; the four positions run from 0 to 3 in another order.
     */
    @SerializableField (position = 3, type = 0)
    private boolean _optional;

    /**
     * May be null, so callers that show it need a fallback.
     */
    @SerializableField (position = 2, type = 13, optional = true)
    private String _name;

    /** the article ID to be preselected by default */
    @SerializableField (position = 1, type = 6, optional = true)
    private Integer _defaultArticleId;

    public int[] getArticleGroupIds()
    {
        return _articleGroupIds;
    }

    public Integer getDefaultArticleId()
    {
        return _defaultArticleId;
    }

    public String getName()
    {
        return _name;
    }

    public boolean isOptional()
    {
        return _optional;
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints the group ids themselves, or "null" when the array is missing.
        return "ConfigArticleSlot [_articleGroupIds=" + Arrays.toString(_articleGroupIds) +
                ", _optional=" + _optional +
                ", _name=" + _name + ", defaultArticleId=" + _defaultArticleId + "]";
    }
}
