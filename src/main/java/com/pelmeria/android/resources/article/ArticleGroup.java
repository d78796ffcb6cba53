package com.pelmeria.android.resources.article;

/**
 * An article group as stored: a list of article ids or a search for an attribute value.
 */
public interface ArticleGroup
{
    /** Some descriptive name that can be shown in the client. */
    String getName();

    /**
     * Variant-specific fields; the base ArticleGroupFields holds none.
     */
    ArticleGroupFields getFields();
}
