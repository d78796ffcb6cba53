/*
 * Shows one article inside a page's cell list by borrowing the catalog's standard article cell.
 * The article is requested with this item as its observer, and a new cell is built on each
 * getView. updateView fills the cell only once both the cell and the article exist, so the two may
 * arrive in either order.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.resources.page.ArticleCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleCellItem extends ActionListItem implements ArticleObserver {

    private Article _article;
    private Cell _cell;

    private TrackCategory _trackCategory;

    private CatalogCellFactory _catalogCellFactory;

    public ArticleCellItem(Context context, EventHandler eventHandler, ArticleCell cell)
    {
        super(context, eventHandler, cell.getAction());

        // Layout type 0 and list type 4 are passed as given to the catalog factory before any cell
        // is created.
        _catalogCellFactory = Factory.instance.create(CatalogCellFactory.class, context);
        _catalogCellFactory.init(context, eventHandler);
        _catalogCellFactory.setLayoutType(0);
        _catalogCellFactory.setListType(4);

        // Asks for the article with this item as observer; onArticleUpdated later supplies it.
        Article.load(cell.getArticleId(), this);
    }

    @Override
    public View getView() {
        int itemViewTypeStandardArticle = R.id.itemViewTypeStandardArticle;    //Force StandardArticleCell
        // A fresh cell is created on every call, always of the standard article type, whatever the
        // article's class.
        _cell = _catalogCellFactory.createCell(itemViewTypeStandardArticle);

        fixPaddings();

        updateView();

        return _cell.getView();
    }

    private void fixPaddings()
    {
        View cellView = _cell.getView();
        // Top and bottom padding come from the cell's layout; left and right are replaced with 20
        // and 2 dip as converted by DisplayUtil.
        int paddingBottom = cellView.getPaddingBottom();
        int paddingTop = cellView.getPaddingTop();
        int paddingRight = DisplayUtil.dipToPixel(getContext(), 2);
        int paddingLeft = DisplayUtil.dipToPixel(getContext(), 20);
        cellView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateView();
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        super.setTrackContext(trackContext);
        // Both setters push the pair of values to the factory, so whichever runs second leaves it
        // with both; CellItemFactory sets the category first, then the context.
        _catalogCellFactory.setTrackInfo(_trackCategory, _trackContext);
    }

    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
        _catalogCellFactory.setTrackInfo(_trackCategory, _trackContext);
    }

    private void updateView()
    {
        if (_cell != null && _article != null) {
            _cell.setCellModel(_article);
        }
    }
}
