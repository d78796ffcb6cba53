/*
 * Maps both ways between page positions and the printed page labels from the catalog structure: an
 * array gives the label for an index, and a hash map gives the index for a label.
 */
package com.pelmeria.android.papercatalog.component.model;

import com.pelmeria.android.papercatalog.resources.papercatalog.structure.PaperCatalogStructure;

import java.util.HashMap;
import java.util.Map;

public class PageNumberIndex {
	private Map<String, Integer> _pageNumberToIndexMap;
	private String[] _pageNumbers;

	public PageNumberIndex(PaperCatalogStructure paperCatalogStructure) {
		_pageNumbers = paperCatalogStructure.getPageNumbers();
		_pageNumberToIndexMap = new HashMap<String, Integer>();

		String[] pageNumbers = paperCatalogStructure.getPageNumbers();
		// If a label repeats, the later index overwrites the earlier one in the map.
		for (int i = 0; i < pageNumbers.length; i++) {
			_pageNumberToIndexMap.put(pageNumbers[i], i);
		}
	}

	public Integer getIndexForPageNumber(String pageNumber) {
		Integer index = _pageNumberToIndexMap.get(pageNumber);
		return index;
	}

	public String getPageNumberForIndex(int index) {
		String pageNumber;
		if (index >= 0 && index < _pageNumbers.length) {
			pageNumber = _pageNumbers[index];
		} else {
			// Outside the known labels the 1-based position is used, so index 7 yields "8".
			pageNumber = String.valueOf(index + 1);
		}
		return pageNumber;
	}
}
