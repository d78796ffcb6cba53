/*
 * Swaps a ListView between the adapter it already had and an attribute-search results adapter,
 * depending on whether the attribute search model has active filters. The constructor captures the
 * list's current adapter, builds the results adapter and registers itself as that adapter's entity
 * list observer, so each results update triggers onEntityListUpdated. That method installs the
 * chosen adapter and forwards that adapter's entity list to the optional downstream observer.
 * Until setAttributeSearchModel is called, the original adapter is the one installed.
 */
package com.pelmeria.android.component.search.plugin;

import android.widget.ListView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.AttributeSearchResultsCatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;

public class DepartmentAttributeSearchAdapterSwitcher implements EntityListObserver<ResourceModel<?>> {

    private EntityListObserver<ResourceModel<?>> _entityListObserver;
    private ListView _listView;
    private CatalogCellAdapter _originalAdapter;
    private AttributeSearchResultsCatalogCellAdapter _attributeSearchResultsCellAdapter;
    private AttributeSearchModel _attributeSearchModel;

    public DepartmentAttributeSearchAdapterSwitcher(ActivityBase activity, EventHandler eventHandler, int listType, ListView listView) {
        this(activity, eventHandler, listType, listView, null);
    }

    public DepartmentAttributeSearchAdapterSwitcher(ActivityBase activity, EventHandler eventHandler, int listType, ListView listView, EntityListObserver<ResourceModel<?>> entityListObserver) {
        _listView = listView;
        // The cast requires the list to already hold a CatalogCellAdapter at construction time; it
        // is kept so it can be restored whenever filters are cleared.
        _originalAdapter = (CatalogCellAdapter) ListViewUtil.getAdapter(_listView);

        _entityListObserver = entityListObserver;

        _attributeSearchResultsCellAdapter = new AttributeSearchResultsCatalogCellAdapter(activity, eventHandler);
        _attributeSearchResultsCellAdapter.setHideResultsForEmptySearch(false);
        _attributeSearchResultsCellAdapter.setCellFactoryListType(listType);
        // Registering this switcher routes results-adapter updates back into onEntityListUpdated,
        // the only path shown that calls it.
        _attributeSearchResultsCellAdapter.setEntityListObserver(this);
    }

    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> entityList) {
        EntityList list;

        // The entityList argument is not used; the list forwarded is read from whichever adapter
        // was just installed, so the downstream observer gets the list behind the visible adapter.
        if (_attributeSearchModel != null && _attributeSearchModel.hasActiveFilters()) {
            _listView.setAdapter(_attributeSearchResultsCellAdapter);
            list = _attributeSearchResultsCellAdapter.getEntityList();
        } else {
            _listView.setAdapter(_originalAdapter);
            list = _originalAdapter.getEntityList();
        }
        if (_entityListObserver != null) {
            _entityListObserver.onEntityListUpdated(list);
        }
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
        // The results adapter gets the same model, so its searches and the switch decision above
        // read the same filter state.
        _attributeSearchResultsCellAdapter.setAttributeSearchModel(_attributeSearchModel);
    }
}
