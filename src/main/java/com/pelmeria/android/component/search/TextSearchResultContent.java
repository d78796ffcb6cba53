package com.pelmeria.android.component.search;

/**
 * What a text search finds: articles, departments or both.
 */
public enum TextSearchResultContent {
    ARTICLE,
    DEPARTMENT,
    /**
     * Finds articles and departments alike in one search.
     */
    ARTICLE_AND_DEPARTMENT
}
