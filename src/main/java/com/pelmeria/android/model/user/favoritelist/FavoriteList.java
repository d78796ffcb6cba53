/*
 * Keeps the favorite article ids for one favorites id as an int array on the resource instance,
 * managed under ResourceId.FAVORITE_LIST with an IdentByteArray built from the raw bytes.
 * toggleArticleId is the only public method that changes the ids: when the model is available it
 * adds or removes one id through private helpers. Each helper builds a new array, sets it on the
 * instance and notifies observers, but nothing here saves. Reads tolerate a missing instance by
 * treating it as an empty array.
 */
package com.pelmeria.android.model.user.favoritelist;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

/**
 * Favorite article ids for one favorites id, kept as an int array on the resource
 * instance.
 */
public class FavoriteList extends ResourceModel<com.pelmeria.android.resources.favorites.FavoriteList> {

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Class Observable
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static class Observable extends ResourceModelObservable<FavoriteList, FavoriteListObserver> {
		/**
		 * Maps each model-updated notification to onFavoriteListUpdated.
		 */
		public Observable(FavoriteList favoriteList) {
			super(favoriteList);
		}
		@Override
		public void notifyModelUpdated(FavoriteListObserver observer, FavoriteList favoriteList) {
			observer.onFavoriteListUpdated(favoriteList);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// ResourceModel Overrides
	/////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onStateChanged(ResourceModelState state) {
		// Forwards base-class state transitions to the registered observers.
		getObservable().notifyOnStateChanged(state);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void addObserver(FavoriteListObserver observer, boolean notify) {
		Observable observable = getObservable();
		observable.addObserver(observer, notify);
	}
	
	/**
	 * Linear scan over the current ids; an empty or missing list gives false.
	 */
	public boolean containsArticleId(int articleId) {
		boolean ret = false;
		for (int favId : getArticleIds()) {
			if (articleId == favId) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	public int[] getArticleIds() {
		// Empty default, so contains and the copy helpers work before an instance exists.
		int[] ret = new int[0];
		com.pelmeria.android.resources.favorites.FavoriteList instance = getInstance();
		if (instance != null) {
			ret = instance.getArticleIds();
		}
		return ret;
	}
	
	public Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}
	
	public void removeObserver(FavoriteListObserver observer) {
		Observable observable = getObservable();
		observable.removeObserver(observer);
	}
	
	/**
	 * Example: with ids [3, 8], toggling 8 gives [3] and toggling 5 gives [3, 8, 5].
	 */
	public void toggleArticleId(int articleId) {
		if (isAvailable()) {
			if (containsArticleId(articleId)) {
				removeArticleId(articleId);
			} else {
				addArticleId(articleId);
			}
		} else {
			// When the model is not available, the request is dropped and only this warning with
			// the current state is logged.
			Log.w("IFXShop", "FavoriteList is not available, current state: " + getState());
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Factory Methods (statics)
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static FavoriteList create(byte[] favoritesId) {
		ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
		// Starts from a new, empty resource instance bound to the given favorites id.
		return (FavoriteList) modelManager.createModel(ResourceId.FAVORITE_LIST, new IdentByteArray(favoritesId), new com.pelmeria.android.resources.favorites.FavoriteList());
	}
	
	public static FavoriteList load(byte[] favoritesId) {
		ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
		// Returns the model itself, unlike Contract.load, which returns an observable.
		return (FavoriteList) modelManager.getModel(ResourceId.FAVORITE_LIST, new IdentByteArray(favoritesId));
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Private Methods
	/////////////////////////////////////////////////////////////////////////////////////////////////
	private void addArticleId(int articleId) {
		// The guard keeps each id at most once in the array.
		if (containsArticleId(articleId) == false) {
			int[] oldIds = getArticleIds();
			
			int oldCount = oldIds.length;
			// The new id is appended at the end, so insertion order is kept; for example, [3, 8]
			// plus 5 becomes [3, 8, 5].
			int[] newIds = new int[oldCount + 1];
			System.arraycopy(oldIds, 0, newIds, 0, oldCount);
			newIds[oldCount] = articleId;
			
			// A new array replaces the old one on the instance, and only then are observers
			// notified.
			getInstance().setArticleIds(newIds);
			getObservable().notifyObservers();
		}
	}

	private void removeArticleId(int articleId) {
		if (containsArticleId(articleId)) {
			int[] oldIds = getArticleIds();
			
			int oldCount = oldIds.length;
			// Sized for exactly one removal, which relies on the id occurring once, as
			// addArticleId ensures; for example, [3, 8, 5] minus 8 becomes [3, 5].
			int newCount = oldCount - 1;
			
			int[] newIds = new int[newCount];
			int newIndex = 0;
			for (int oldId : oldIds) {
				if (oldId != articleId) {
					newIds[newIndex++] = oldId;
				}
			}
			
			getInstance().setArticleIds(newIds);
			// Observers are notified after the shorter array is set on the instance.
			getObservable().notifyObservers();
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Members
	/////////////////////////////////////////////////////////////////////////////////////////////////
	private Observable _observable;
}
