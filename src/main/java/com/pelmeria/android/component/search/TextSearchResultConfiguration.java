package com.pelmeria.android.component.search;

/**
 * Something whose text search can be told what to find.
 */
public interface TextSearchResultConfiguration {

    /**
     * Tells the text search whether to find articles, departments or both.
     */
    void setTextSearchResultContent(TextSearchResultContent textSearchResultContent);
}
