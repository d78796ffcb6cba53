package com.pelmeria.android.component.search.attribute.model.sort;

/**
 * An implementation of {@link AttributeSearchSortStrategy} which sort search attributes using
 * <em>rank</em>.
 */
public class AttributeSearchSortRankStrategy implements AttributeSearchSortStrategy {

	@Override
	public int getAttributeId() {
		return 4096;
	}

	@Override
	public boolean isAscending() {
		return true;
	}

	@Override
	public boolean useSortPrefix(String sortPrefix) {
		// Rank ordering never takes a sort prefix, whatever value is passed in.
		return false;
	}

}
