package com.pelmeria.android.component.search;

/**
 * The departments and articles that a catalog search found, each sorted as the search sorts them.
 * Either array may be null when that kind was not searched.
 */
public class CatalogSearchResult implements SearchResult {

    private int[] _articleIds;
    private int[] _departmentIds;
    private int _totalMatches;
    private int _omittedCount;

    public CatalogSearchResult(int[] articleIds, int[] departmentIds, int totalMatches, int omittedCount) {
        _articleIds = articleIds;
        _departmentIds = departmentIds;
        _totalMatches = totalMatches;
        _omittedCount = omittedCount;
    }

    public int[] getArticleIds() {
        // A null array reads as empty, so callers never get null and the counts are 0.
        return _articleIds != null ? _articleIds : new int[0];
    }

    public int[] getDepartmentIds() {
        return _departmentIds != null ? _departmentIds : new int[0];
    }

    /**
     * @return how many departments and articles the result holds
     */
    public int getResultCount() {
        // Three articles and two departments give 5. This can differ from getTotalResultCount,
        // which is the match count the search reported.
        return getArticleIds().length + getDepartmentIds().length;
    }

    @Override
    public int getOmittedResultCount() {
        return _omittedCount;
    }

    @Override
    public int getTotalResultCount() {
        return _totalMatches;
    }

    public boolean containsArticle(int articleId) {
        return contains(getArticleIds(), articleId);
    }

    public boolean containsDepartment(int departmentId) {
        return contains(getDepartmentIds(), departmentId);
    }

    private static boolean contains(int[] ids, int id) {
        // A linear scan, so each call costs the length of the array.
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }
}
