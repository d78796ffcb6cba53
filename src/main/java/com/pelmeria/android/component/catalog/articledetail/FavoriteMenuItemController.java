/*
 * Drives the favourites menu item for one article by observing the current user's favourite list
 * and keeping the item's enabled state, icon and title in step with whether the article is on it.
 * toggleFavorite flips membership, saves the list and records a tracking event, while list updates
 * reach the item through onFavoriteListUpdated.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class FavoriteMenuItemController implements FavoriteListObserver {
	protected int _articleId;
	protected Context _context;
	private FavoriteList _favoriteList;
	protected MenuItem _menuItem;
	private static final boolean LOG_DEBUG = false;
	protected TrackContext _trackContext;
	
	public FavoriteMenuItemController(Context context, int articleId, TrackContext trackContext, MenuItem menuItem) {
		_context = context;
		_articleId = articleId;
		_trackContext = trackContext;
		_menuItem = menuItem;
		// Stays disabled until updateFavoriteMenuItem sees an available list.
		_menuItem.setEnabled(false);
		_favoriteList = getApp().getCurrentUser().getFavoriteList();
		_favoriteList.addObserver(this, true);
	}

	@Override
	public void onFavoriteListUpdated(FavoriteList favoriteList) {
		updateFavoriteMenuItem();
	}
	
	public void toggleFavorite() {
		_favoriteList.toggleArticleId(_articleId);
		_favoriteList.save();
		
		getApp().getTracker().trackPositionEvent(DefaultTrackCategory.ArticleDetail, _trackContext, DefaultTrackAction.ToggleFavorite, _articleId, null);
	}
	
	protected App getApp() {
		return App.getInstance();
	}
	
	protected void updateFavoriteMenuItem() {
		// While the list is unavailable nothing changes, so the item keeps its disabled state;
		// once enabled, nothing here disables it again.
		if (_favoriteList.isAvailable()) {
			_menuItem.setEnabled(true);
			boolean isInFavorites = _favoriteList.containsArticleId(_articleId);
			if (isInFavorites) {
				_menuItem.setIcon(R.drawable.ic_menu_favorite_full).setTitle(R.string.remove_from_favorites);
			} else {
				_menuItem.setIcon(R.drawable.ic_menu_favorite).setTitle(R.string.add_to_favorites);
			}	
		}
	}
}
