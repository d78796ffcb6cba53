package com.pelmeria.android.component.search.attribute.model.sort;

/**
 * How the keys of an attribute search are sorted: by an attribute, ascending or descending, or by
 * how well they match a sort prefix.
 */
public interface AttributeSearchSortStrategy {

    /**
     * @return the id of the attribute to sort by
     */
    int getAttributeId();

    /**
     * Direction of the sort by the attribute of getAttributeId; true means ascending.
     */
    boolean isAscending();

    /**
     * @return true if the keys are sorted by the given prefix (the search text)
     */
    boolean useSortPrefix(String sortPrefix);
}
