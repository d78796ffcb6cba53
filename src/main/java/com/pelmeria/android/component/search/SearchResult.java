package com.pelmeria.android.component.search;

/**
 * The result of a search of a SearchEngine.
 */
public interface SearchResult {

    /**
     * @return how many matches were left out of the result because of its size limit
     */
    int getOmittedResultCount();

    /**
     * @return how many matches the search found
     */
    int getTotalResultCount();
}
