/*
 * Contract for anything that can supply paper catalog ids as an int array.
 */
package com.pelmeria.android.papercatalog.resources;

public interface PaperCatalogIdsHomeFields {

	int[] getPaperCatalogIds();
}
