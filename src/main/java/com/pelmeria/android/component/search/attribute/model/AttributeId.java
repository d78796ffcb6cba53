/*
 * Integer IDs of attributes with special handling: the text ID carries keyword and match criteria,
 * and the default factory tells the search engine to ignore the other four.
 */
package com.pelmeria.android.component.search.attribute.model;

public class AttributeId {

    public static final int DEPARTMENT_PARENTS_ATTRIBUTE_ID = 0;
    public static final int ARTICLE_PARENTS_ATTRIBUTE_ID = 1;
    public static final int TEXT_ATTRIBUTE_ID = 1024; // for search (keyword and Match) filters
    public static final int SORT_RANK_ATTRIBUTE_ID = 4096;
    public static final int LOCKED_ATTRIBUTE_ID = 4097;
}
