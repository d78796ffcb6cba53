/*
 * Wraps a per-catalog bookmark resource as a managed model. Static loaders fetch or create it
 * through the app's resource model manager, keyed by Key.CATALOG_BOOKMARK_LIST_ID and a catalog
 * id, and return its Observable. Reads copy the resource's bookmark array into a fresh list. Every
 * change edits that copy and passes it to setBookmarks, which writes the array back, saves and
 * notifies observers. One lazily created Observable carries both state changes and update notices
 * to CatalogBookmarkListObserver instances.
 */
package com.pelmeria.android.papercatalog.model.user.bookmark;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Bookmarks are kept unique by page index: saveBookmark replaces any bookmark on the same page,
 * and getBookmark returns the first match.
 */
public class CatalogBookmarkList extends ResourceModel<com.pelmeria.android.papercatalog.resources.CatalogBookmarkList> {

	/**
	 * Created on first use by getObservable and reused afterwards, so all observers of this model
	 * share one instance.
	 */
	private Observable _observable;
	
	
	

	
	
	// === 
	// === ResourceModel methods ===
	// === 

	@Override
	protected void onStateChanged(ResourceModelState state) {

		// Forwards every model state change to the observers registered on this model's
		// Observable.
		getObservable().notifyOnStateChanged(state);
	}

	
	
	// === 
	// === Static methods ===
	// === 

	public static Observable load(int paperCatalogInfoId) {

		ResourceModelManager rmm = App.getInstance().getResourceModelManager();
		// The cast relies on the manager returning this model class for this key.
		CatalogBookmarkList bookmarksList = (CatalogBookmarkList)rmm.getModel(Key.CATALOG_BOOKMARK_LIST_ID, new Ident32(paperCatalogInfoId));
		return bookmarksList.getObservable();
	}

	public static void load(int paperCatalogInfoId, CatalogBookmarkListObserver observer){

		CatalogBookmarkList.load(paperCatalogInfoId).addObserver(observer, true);
	}

	public static Observable loadOrCreate(int paperCatalogInfoId) {

		Ident ident = new Ident32(paperCatalogInfoId);

		ResourceModelManager rmm = App.getInstance().getResourceModelManager();

		// A list is built only when none exists yet; otherwise this falls back to load.
		if (!rmm.existsModel(Key.CATALOG_BOOKMARK_LIST_ID, ident)) {

			com.pelmeria.android.papercatalog.resources.CatalogBookmarkList availabilities = 
					new com.pelmeria.android.papercatalog.resources.CatalogBookmarkList();
			// Seeds an empty array rather than leaving it null, because getBookmarks wraps the
			// array with Arrays.asList and needs a non-null array.
			availabilities.setBookmarks(new Bookmark[0]);
			CatalogBookmarkList availabilitiesModel = (CatalogBookmarkList)rmm.createModel(Key.CATALOG_BOOKMARK_LIST_ID, ident, availabilities);

			IfxAssert.assertNotNull(availabilitiesModel, "Could not create list with id " + ident);

			availabilitiesModel.save();

			return availabilitiesModel.getObservable();
		}

		return load(paperCatalogInfoId);
	}

	public static CatalogBookmarkList loadSynchronously(int paperCatalogInfoId) {

		ResourceModelManager rmm = App.getInstance().getResourceModelManager();
		// Unlike load, this returns the model itself rather than its Observable.
		return (CatalogBookmarkList)rmm.getModelSynchronously(Key.CATALOG_BOOKMARK_LIST_ID, new Ident32(paperCatalogInfoId));
	}

	
	

	
	
	// === 
	// === Methods ===
	// === 

	public void addObserver(CatalogBookmarkListObserver observer, boolean notify) {
		
		getObservable().addObserver(observer, notify);
	}
	
	/**
	 * Scans a copy of the bookmarks and returns the first one with the given page index, or null
	 * when none matches, including for an empty list.
	 */
	public Bookmark getBookmark(int pageIndex) {
		
		for (Bookmark bookmark : getBookmarks()) {
			
			if (bookmark.getPageIndex() == pageIndex) {
				
				return bookmark;
			}
		}
		
		return null;
	}
	
	public List<Bookmark> getBookmarks() {
		
		// Wrapped in a new ArrayList so callers get a mutable copy; changes reach the resource
		// only through setBookmarks.
		Bookmark[] ids = getInstance().getBookmarks();

		return new ArrayList<Bookmark>(Arrays.asList(ids));
	}
	
	public Observable getObservable() {

		if (_observable == null) {
			
			_observable = new Observable(this);
		}
		
		return _observable;
	}
	
	/**
	 * Returns an empty list while the model is not available; otherwise the page indices in
	 * ascending order, e.g. bookmarks on pages 7, 2 and 5 give [2, 5, 7].
	 */
	public List<Integer> getSortedPageIndices() {
		
		List<Integer> pageIndices = new ArrayList<Integer>();

		if (isAvailable()) {
		
			pageIndices = new ArrayList<Integer>();
			
			for (com.pelmeria.android.papercatalog.resources.Bookmark bookmark : getBookmarks()) {
				
				pageIndices.add(bookmark.getPageIndex());
			}
			
			Collections.sort(pageIndices);
		}
		
		return pageIndices;
	}
	
	/**
	 * Does nothing when no bookmark sits on that page, so no save and no notification happen.
	 */
	public void removeBookmark(int pageIndex) {
		
		List<Bookmark> bookmarks = getBookmarks();
		Bookmark existingBookmark = getBookmark(pageIndex);
		
		if (existingBookmark != null) {
			
			// Removes by Bookmark.equals, which Bookmark does not override, so this matches the
			// same instance getBookmark found, since both lists hold the elements of one
			// underlying array.
			bookmarks.remove(existingBookmark);
			
			setBookmarks(bookmarks);
		}
	}
	
	public void removeObserver(CatalogBookmarkListObserver observer) {
		
		getObservable().removeObserver(observer);
	}
	
	/**
	 * Keeps at most one bookmark per page: a bookmark not already in the list (compared by
	 * identity) replaces any bookmark with the same page index and is appended at the end. Saving
	 * and notifying happen even when that instance was already present.
	 */
	public void saveBookmark(Bookmark bookmark) {
		
		List<Bookmark> bookmarks = getBookmarks();
		
		if (!bookmarks.contains(bookmark)) {
			
			Bookmark existing = getBookmark(bookmark.getPageIndex());
			
			if (existing != null) {
				
				bookmarks.remove(existing);
			}
			
			bookmarks.add(bookmark);
		}
		
		setBookmarks(bookmarks);
	}

	/**
	 * Order matters: the resource gets the new array before save and before observers are
	 * notified, so observers that call getBookmarks see the new contents.
	 */
	private void setBookmarks(List<Bookmark> bookmarks) {
		
		Bookmark[] bookmarkArray = bookmarks.toArray(new Bookmark[bookmarks.size()]);
		
		getInstance().setBookmarks(bookmarkArray);
		save();

		getObservable().notifyObservers(0);
	}
	
	
	
	
	
	
	
	
	

	
	
	// === 
	// === Inner classes ===
	// === 

	public static class Observable extends ResourceModelObservable<CatalogBookmarkList, CatalogBookmarkListObserver> {

		public Observable(CatalogBookmarkList model) {
			super(model);
		}

		@Override
		public void notifyModelUpdated(CatalogBookmarkListObserver observer, CatalogBookmarkList model) {
			
			// Dispatches an update notice to one observer, handing it the model.
			observer.onCatalogBookmarkListUpdated(model);
		}
	}
}

class Key {
	
	/**
	 * Model type key used together with the catalog id in every manager lookup and creation in
	 * this file.
	 */
	public static final int CATALOG_BOOKMARK_LIST_ID = 105;
}
