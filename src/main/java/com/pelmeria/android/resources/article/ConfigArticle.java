/*
 * An article built from slots, where each ConfigArticleSlot lists the article groups a choice can
 * be made from. It reports type index 1, which matches the second class in Article's
 * @PolymorphicObject list.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class ConfigArticle extends Article
{
    private static final long serialVersionUID = 20150713L;

    @SerializableField (position = 0, type = 23, lengthType = 0)
    private ConfigArticleSlot[] _configArticleSlots;

    /**
     * Article declares no _fields, so this one does not hide a base field. Its position 1 is
     * counted separately from the base positions.
     */
    @SerializableField (position = 1, type = 22)
    protected ConfigArticleFields _fields;

    public ConfigArticleSlot[] getConfigArticleSlots()
    {
        return _configArticleSlots;
    }


    @Override
    public int getType()
    {
        return CONFIG_ARTICLE;
    }

    /** @return field _fields. */
    public ConfigArticleFields getFields()
    {
        return _fields;
    }

    /**
     * @return a human readable string representing the object type.
     */
    @Override
    public String getTypeName()
    {
        return "ConfigArticle";
    }

    @Override
    public String toString()
    {
        // Builds on the base text, which already starts with "ConfigArticle:" by way of
        // getTypeName.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(", configArticleSlots=").append(Arrays.toString(_configArticleSlots));
        sb.append(", fields=").append(_fields);
        return sb.toString();
    }
}
