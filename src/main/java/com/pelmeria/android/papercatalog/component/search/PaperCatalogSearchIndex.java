/*
 * Loads the catalog search index from a zip archive on a background task that the constructor
 * starts, and tells registered listeners when the index is ready. Until onPostExecute calls
 * setSearchIndex, isSearchIndexAvailable returns false and search returns an empty list. After
 * that, search delegates to the loaded IdonSearchIndex. The index reference is read and written
 * under this object's monitor, while listeners are notified outside it.
 */
package com.pelmeria.android.papercatalog.component.search;

import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.ifxcore.model.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public class PaperCatalogSearchIndex {
	
	private IdonSearchIndex _searchIndex = null;	
	private Observable<OnSearchIndexAvailableListener> _observable;
	
	public PaperCatalogSearchIndex(ZipFile zipFile) {
        // The notifier ignores the what and message arguments and only calls
        // onSearchIndexAvailable.
        _observable = new Observable<OnSearchIndexAvailableListener>(new Observable.Notifier<OnSearchIndexAvailableListener>() {

            @Override
            public void notifyObserver(OnSearchIndexAvailableListener observer, int what, Object message) {
                observer.onSearchIndexAvailable();
            }

        });
        // Loading starts only after _observable exists, because the completion path notifies
        // through it.
        loadSearchIndex(zipFile);
    }
	
	public void addOnSearchIndexAvailableListener(final OnSearchIndexAvailableListener listener)
	{
		_observable.addObserver(listener);
	}

    public synchronized boolean isSearchIndexAvailable() {
        return _searchIndex != null;
    }

    public void removeOnSearchIndexAvailableListener(final OnSearchIndexAvailableListener listener)
	{
		_observable.removeObserver(listener);
	}

    public synchronized List<Integer> search(String token)
	{
		// A null or empty token returns an empty list instead of matching every page, since every
		// string contains the empty string.
		if (_searchIndex != null && (token != null) && (token.length() != 0)) {
			return _searchIndex.search(token);
		}
		return new ArrayList<Integer>();
	}
	
	public void setSearchIndex(IdonSearchIndex searchIndex)
	{
		synchronized (this) {
			_searchIndex = searchIndex;
		}
		
		// Observers run after the lock is released, so listener code never runs while this
		// object's monitor is held.
		_observable.notifyObservers(0);
	}
	
	private void loadSearchIndex(final ZipFile zipFile)
	{
		AsyncTask<ZipFile, Void, IdonSearchIndex> indexLoaderTask = new AsyncTask<ZipFile, Void, IdonSearchIndex>() {

			@Override
			protected IdonSearchIndex doInBackground(ZipFile... params) throws Exception {
				final ZipFile zipFile = params[0];

				// The index is always read from this fixed entry path inside the archive.
				return new IdonSearchIndex(zipFile, "papercatalog/PaperCatalogSearchIndex.ifx");
			}
			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
			
			@Override
			protected void onPostExecute(IdonSearchIndex idonSearchIndex)
			{
				super.onPostExecute(idonSearchIndex);
				setSearchIndex(idonSearchIndex);
			}
			
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}
		};
		indexLoaderTask.execute(zipFile);
	}

}
