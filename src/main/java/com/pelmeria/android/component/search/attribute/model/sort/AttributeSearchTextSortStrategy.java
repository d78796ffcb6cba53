package com.pelmeria.android.component.search.attribute.model.sort;

/**
 * An implementation of {@link AttributeSearchSortStrategy} which set search
 * <em>text</em> as sort attribute.
 */
public class AttributeSearchTextSortStrategy implements AttributeSearchSortStrategy {

	@Override
	public int getAttributeId() {
		return 1024;
	}

	@Override
	public boolean isAscending() {
		return true;
	}

	@Override
	public boolean useSortPrefix(String sortPrefix) {
		// A prefix is used whenever one is supplied; a null prefix means the plain text order is
		// kept.
		return sortPrefix != null;
	}

}
