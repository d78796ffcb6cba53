/*
 * Opens a context menu when an article row is long-pressed, offering to add the article to or
 * remove it from the current user's favorites. The menu item starts disabled and is enabled by the
 * favorite-list observer callback; choosing it toggles the article id in the list and saves the
 * list.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleLongClickListener.class)
public class DefaultArticleLongClickListener
    implements FavoriteListObserver,
        ArticleLongClickListener
{
    private Context _context;
    /**
     * Item of the most recent menu; each long click replaces it, and the favorite-list callback
     * enables whichever item is stored here.
     */
    private MenuItem _addToFavoritesItem;

    public void init(Context context) {
        _context = context;
    }
    
    @Override
    public void onFavoriteListUpdated(FavoriteList favoriteList) {
        // Runs once this listener is registered in onItemLongClick; until then the item stays
        // disabled.
        _addToFavoritesItem.setEnabled(true);
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Article) {
            final Article article = (Article) item;
            final int articleId = article.getArticleId();
            final User user = App.getInstance().getCurrentUser();
            
            final FavoriteList favoriteList = user.getFavoriteList();
            final boolean articleIsAlreadyFavorite = favoriteList.containsArticleId(articleId);
            
            ContextMenu menu = new ContextMenu(_context);
            // The label reflects the favorite state at the moment of the long click; the click
            // handler toggles, so choosing it always does the opposite of that state.
            _addToFavoritesItem = articleIsAlreadyFavorite ?
                menu.add(R.string.remove_from_favorites) : menu.add(R.string.add_to_favorites);
            _addToFavoritesItem.setEnabled(false);
            // Registered only after the item is stored and disabled, so the callback finds the
            // field already set.
            favoriteList.addObserver(this, true);
            _addToFavoritesItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public void onMenuItemClicked(MenuItem view) {
                    favoriteList.toggleArticleId(articleId);
                    favoriteList.save();
                }
            });
            menu.createDialog().show();
        } else {
            Log.w("IFXShop", "Unsupported model: " + item);
        }
        // Returns true for every row, article or not, so the long click is always reported as
        // handled.
        return true;
    }
}
