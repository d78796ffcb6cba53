/*
 * Callback for receiving a bookmark list model whenever its Observable reports an update.
 */
package com.pelmeria.android.papercatalog.model.user.bookmark;

public interface CatalogBookmarkListObserver {

	void onCatalogBookmarkListUpdated(CatalogBookmarkList list);
}
