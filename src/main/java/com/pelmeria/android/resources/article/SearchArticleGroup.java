package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * An article group defined by an attribute id and value pair, not by an explicit list of ids.
 */
public class SearchArticleGroup
    implements ArticleGroup
{
    /**
     * Both attribute values are primitive ints, so they are never null and default to 0.
     */
    @SerializableField (position = 0, type = 6)
    private int _attributeId;

    @SerializableField (position = 1, type = 6)
    private int _attributeValue;

    @SerializableField (position = 3, type = 22)
    protected ArticleGroupFields _fields;

    /** Some descriptive name that can be shown in the client. */
    @SerializableField (position = 2, type = 13)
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
        return "ArticleGroup [name=" + _name +
                ", attributeId=" + _attributeId +
                ", attributeValue=" + _attributeValue +
                ", fields=" + _fields + "]";

    }

    /** @return a property _attributeId. */
    public int getAttributeId()
    {
        return _attributeId;
    }

    /** @return a property _attributeValue. */
    public int getAttributeValue()
    {
        return _attributeValue;
    }
}
