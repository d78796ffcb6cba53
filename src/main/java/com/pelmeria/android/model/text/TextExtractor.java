package com.pelmeria.android.model.text;

/**
 * Gives the text of an item, for sorting it into sections and searching it.
 */
public interface TextExtractor<T> {

    /**
     * Sorting and searching use the same text, so a search finds what the sections show.
     */
    String getText(T item);
}
