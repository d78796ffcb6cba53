package com.pelmeria.android.component.search;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows the departments and articles of a catalog search result in catalog cells, departments
 * first.
 */
public class CatalogSearchResultsAdapter extends CatalogCellAdapter {

    /**
     * @param eventHandler handles the cells' events; may be null
     * @param listType the list type that the cells are made for
     */
    public CatalogSearchResultsAdapter(App app, ActivityBase activity, EventHandler eventHandler, int listType,
            TrackCategory trackCategory, TrackContext trackContext) {
        super(activity);

        // The cell factory gets its handler, list type and tracking before it is handed over, so
        // the adapter never holds a half-set-up factory.
        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, activity);
        cellFactory.init(activity, eventHandler);
        cellFactory.setListType(listType);
        cellFactory.setTrackInfo(trackCategory, trackContext);
        setCellFactory(cellFactory);
    }

    /**
     * Shows the result; null clears the list.
     */
    public void setSearchResult(CatalogSearchResult searchResult) {
        if (searchResult != null) {
            setData(searchResult.getDepartmentIds(), searchResult.getArticleIds());
        } else {
            // Empty arrays rather than null, so a missing result simply shows a list with no
            // departments and no articles.
            setData(new int[0], new int[0]);
        }
    }
}
