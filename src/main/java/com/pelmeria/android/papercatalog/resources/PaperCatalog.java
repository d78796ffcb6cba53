/*
 * Path constants for catalog files; the templates take one integer through String.format.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.resources.LargeObjectRef;

public class PaperCatalog extends LargeObjectRef {

	/**
	 * For example, String.format(PDF_PAGE_PATH_TEMPLATE, 3) yields papercatalog/pdf/3.pdf.
	 */
	public static final String PDF_PAGE_PATH_TEMPLATE = "papercatalog/pdf/%d.pdf";
	public static final String HOTSPOTS_PATH_TEMPLATE = "papercatalog/hotspot/%d.ifx";
	public static final String SEARCH_INDEX_PATH = "papercatalog/PaperCatalogSearchIndex.ifx";
	public static final String STRUCTURE_PATH = "papercatalog/PaperCatalogStructure.ifx";

	public static final String THUMB_PATH_TEMPLATE = "papercatalog/thumb/%d.jpg";
}
