package com.pelmeria.android.component.scanner;

import android.view.View;
import android.widget.Toast;

import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.ifxshop.R;

/**
 * Shows the results of the search for a scanned barcode: the found departments and articles in
 * the result view, or a note that nothing was found.
 */
public class SearchResultHandler
{
	/**
	 * @param searchResult the result, or null when the search was reset
	 */
	public void handle(CatalogSearchResult searchResult, SearchEngine<CatalogSearchResult> searchEngine,
		BarcodeHandlerDelegate delegate, View resultView, CatalogSearchResultsAdapter adapter)
	{
		if (searchResult == null) {
			// A reset search, e.g. for a barcode opened as a link, clears the shown results.
			resultView.setVisibility(View.GONE);
			adapter.setSearchResult(null);
			delegate.clearResult();
		} else if (searchResult.getResultCount() == 0) {
			// Nothing found: the results are hidden and scanning resumes, so the next barcode can
			// be read.
			resultView.setVisibility(View.GONE);
			adapter.setSearchResult(null);
			Toast.makeText(resultView.getContext(), R.string.quick_add_no_articles_found, Toast.LENGTH_SHORT).show();
			delegate.resumeScanning();
		} else {
			// The adapter gets the result before the view is shown, so it appears with the new
			// content. Scanning is not resumed here.
			adapter.setSearchResult(searchResult);
			resultView.setVisibility(View.VISIBLE);
		}
	}
}
