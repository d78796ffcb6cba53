/*
 * Holds a deserialized catalog search index and answers substring queries against it. The index is
 * either read from an entry of a zip archive or passed in ready-made. search then walks the
 * per-page token strings in order and returns the positions of the pages whose tokens contain the
 * lowercased query.
 */
package com.pelmeria.android.papercatalog.component.search;

import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PageSearchIndex;
import com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public class IdonSearchIndex 
{
	private final static boolean LOG_DEBUG = false;
	
	private PaperCatalogSearchIndex _searchIndex;

	public IdonSearchIndex(final ZipFile archiveFile, String searchIndexPath) throws IOException
	{
		System.currentTimeMillis();
		_searchIndex = ZipUtil.deserializeZipEntry(archiveFile, searchIndexPath, PaperCatalogSearchIndex.class);
		System.currentTimeMillis();
	}
	
	public IdonSearchIndex(PaperCatalogSearchIndex searchIndex)
	{
		_searchIndex = searchIndex;
	}
	
	public List<Integer> search(String searchString)
	{
		final List<Integer> ret = new ArrayList<Integer>();
		// Only the query is lowercased; each page's token string is compared exactly as stored.
		String lowerCaseSearchString = searchString.toLowerCase();
		// pageIndex advances for every entry, including those with null tokens, so the returned
		// numbers are positions in the page list. Example: tokens [null, "red car", "car"] with
		// query "Car" give [1, 2].
		int pageIndex = 0;
		for (PageSearchIndex pageSearchIndex : _searchIndex.getPageSearchIndices()) {
			String str = pageSearchIndex.getSearchTokens();
			if (str != null && str.contains(lowerCaseSearchString)) {
				ret.add(pageIndex);
			}
			pageIndex++;
		}
		return ret;
	}
}
