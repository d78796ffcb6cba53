/*
 * Lists the two search modes, DEFAULT and PAPER_CATALOG.
 */
package com.pelmeria.android.papercatalog.component.search;

public enum SearchMode {
	DEFAULT, PAPER_CATALOG
}
