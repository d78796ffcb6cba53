/*
 * Shows news entries in a horizontal list and turns item clicks into open-news events. After the
 * factory injects _context and calls assemble, the controller owns a HorizontalListUI whose list
 * is fed by a NewsEntryAdapter. setCellFactory and setNewsGroupId both go to that adapter, so
 * assemble must have run first. getNews returns the list UI for embedding, and clicks reach the
 * handler set through setEventHandler.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.list.HorizontalListUI;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsGroupEntityList;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path="commerce",productId=HorizontalNewsListController.class)
public class DefaultHorizontalNewsListController implements HorizontalNewsListController, AdapterView.OnItemClickListener, ComponentAssembly {

    @Inject @NonNull
    private Context _context;
    /**
     * Optional; while null, clicks build an event but dispatch nothing.
     */
    private EventHandler _eventHandler;
    private HorizontalListUI _horizontalListUI;
    private NewsEntryAdapter _newsAdapter;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {


        _horizontalListUI = componentFactory.create(HorizontalListUI.class);


        _newsAdapter = new NewsEntryAdapter(_context);
        _horizontalListUI.setAdapter(_newsAdapter);

        // The cast requires the UI's list view to be a ListView; any other view type throws
        // ClassCastException here.
        ListView list = (ListView) _horizontalListUI.getList();
        list.setOnItemClickListener(this);


    }

    @Override
    public ComponentUI getNews() {
        return _horizontalListUI;
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setCellFactory(CellFactory cellFactory) {
        _newsAdapter.setCellFactory(cellFactory);
    }

    @Override
    public void setNewsGroupId(int newsGroupId) {
        // Each call builds a new group list, and the adapter stops observing the previous one.
        EntityList<NewsEntry> entityList = new NewsGroupEntityList(newsGroupId);
        _newsAdapter.setNewsEntryList(entityList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes into the ids array in adapter order, e.g. a click at 1 with ids [5, 9]
        // targets entry 9.
        OpenNewsEvent event = new OpenNewsEvent(_newsAdapter.getNewsEntryIds(), position);
        if (_eventHandler != null) {
            _eventHandler.handleEvent(event);
        }
    }
}
