package com.pelmeria.android.component.search;

/**
 * Runs searches and hands their results to its listener. A null result means that the results
 * are cleared.
 */
public interface SearchEngine<T extends SearchResult> {

    /**
     * Receives the results of the engine's searches.
     */
    interface SearchEngineResultListener<T extends SearchResult> {
        /**
         * result is null when the results are cleared, e.g. after reset, so listeners must accept
         * null.
         */
        void onSearchResultsAvailable(T result);
    }

    /**
     * @return the query of the last search, or null after a reset
     */
    String getQuery();

    /**
     * Forgets the query and clears the listener's results.
     */
    void reset();

    /**
     * Searches for entries that contain the words of the query.
     */
    void search(String query);

    /**
     * Searches for entries that match the text as a whole, such as a scanned number.
     */
    void searchMatch(String searchText);

    /**
     * Stops delivering results of searches still running.
     */
    void stopSearch();
}
