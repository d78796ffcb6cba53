/*
 * An article group defined by an explicit list of article ids and a display name, with a fields
 * object as well. Name and ids can be replaced through setters, while the fields object has only a
 * getter.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class ListArticleGroup
    implements ArticleGroup
{
    @SerializableField (position = 0, type = 18, lengthType = 1)
    private int[] _articleIds;

    /**
     * Protected and without a setter here, so only this package or subclasses can assign it in the
     * code shown.
     */
    @SerializableField (position = 2, type = 22)
    protected ArticleGroupFields _fields;

    /** Some descriptive name that can be shown in the client. */
    @SerializableField (position = 1, type = 13)
    private String _name;

    /** @return a property _fields. */
    @Override
    public ArticleGroupFields getFields()
    {
        return _fields;
    }

    /** @return a property _name. */
    @Override
    public String getName()
    {
        return _name;
    }

    @Override
    public String toString()
    {
        // Prints the number of ids rather than the ids, and needs _articleIds to be non-null, or
        // this throws a NullPointerException.
        return "ArticleGroup [name=" + _name +
                ", #articleIds=" + _articleIds.length +
                ", fields=" + _fields + "]";
    }

    /** @return a property _articleIds. */
    public int[] getArticleIds()
    {
        return _articleIds;
    }

    /**
     * Keeps the caller's array by reference.
     */
    public void setArticleIds(int[] articleIds)
    {
        _articleIds = articleIds;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
