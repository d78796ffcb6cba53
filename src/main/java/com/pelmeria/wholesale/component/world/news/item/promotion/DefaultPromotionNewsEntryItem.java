/*
 * Shows one promotion news entry as an image tile. assemble builds the tile UI and applies the
 * promotion style. The update callback copies an entry's icon id and title onto the tile, the
 * unavailable callback blanks both, and getView returns the tile's root view. assemble must run
 * first, because every other method dereferences the tile it sets.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryItem;

@Product(path = "commerce/wholesale", productId = PromotionNewsEntryItem.class)
public class DefaultPromotionNewsEntryItem extends NewsEntryItem implements PromotionNewsEntryItem {

    /**
     * Null until assemble runs; read by both callbacks and by getView.
     */
    private ImageTileUI _tileUI;

    @Override
    public void onNewsEntryUnavailable(int id, int state, int error) {
        // id, state and error are not read here; the tile is simply cleared.
        _tileUI.setIcon(-1);
        _tileUI.setTitle(null);
    }

    @Override
    public void onNewsEntryUpdated(NewsEntry newsEntry) {
        _tileUI.setIcon(newsEntry.getIconId());
        _tileUI.setTitle(newsEntry.getTitle());
    }

    @Override
    @NonNull
    public View getView() {
        return _tileUI.getRoot();
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory
            , @NonNull AssemblyContext assemblyContext) {

        _tileUI = componentFactory.create(ImageTileUI.class);
        ImageTileStyle imageTileStyle = componentFactory.create(PromotionNewsEntryStyle.class);

        _tileUI.applyStyle(imageTileStyle);
    }
}
