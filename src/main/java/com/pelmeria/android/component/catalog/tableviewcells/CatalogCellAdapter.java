/*
 * Adapter that shows the entities of an EntityList as catalog cells. It observes its current list;
 * each update replaces the adapter's models with the list's entities and is then passed on to an
 * optional second observer. Item ids come from article and department ids, so rows can be found
 * again by id through getPosition.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;

import java.util.List;

public class CatalogCellAdapter
    extends ModelAdapter
    implements EntityListObserver<ResourceModel<?>>
{
    private static final boolean LOG_DEBUG = false;
    
    private EntityList<ResourceModel<?>> _entityList;
    private EntityListObserver<ResourceModel<?>> _entityListObserver;
    
    public CatalogCellAdapter(Context context) {
        super(context);
    }
    
    /**
     * Articles yield their article id, departments their department id, anything else its
     * position.
     */
    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        if (item instanceof StandardArticle) {
            return ((StandardArticle) item).getArticleId();
        }
        else if (item instanceof Department) {
            return ((Department) item).getDepartmentId();
        }
        return position;
    }
    
    @Override
    public void onEntityListUpdated(
            EntityList<ResourceModel<?>> entityList)
    {
        // Entities are copied into an array for setModels, keeping the list's order.
        List<ResourceModel<?>> list = entityList.getEntities();
        setModels(list.toArray(new Object[list.size()]));
        // The forward happens after the models are set, so the second observer sees the adapter
        // already updated.
        if (_entityListObserver != null) {
            _entityListObserver.onEntityListUpdated(entityList);
        }
    }
    
    /**
     * Linear scan that returns the first matching position or -1. Article and department ids are
     * not told apart, so an article and a department with the same number resolve to whichever
     * comes first.
     */
    public int getPosition(long itemId) {
        int count = getCount();
        int res = -1;
        for (int i = 0; i < count; i++) {
            if (getItemId(i) == itemId) {
                res = i;
                break;
            }
        }
        return res;
    }
    
    /**
     * Wraps the two id arrays in a new CatalogEntityList and makes it the observed list.
     */
    public void setData(int[] departmentIds, int[] articleIds) {
        CatalogEntityList entityList = new CatalogEntityList();
        entityList.setData(departmentIds, articleIds);
        setEntityList(entityList);
    }
    
    public void setEntityList(
            EntityList<? extends ResourceModel<?>> entityList)
    {
        // Detaches from the previous list so it no longer pushes updates into this adapter.
        if (_entityList != null) {
            _entityList.removeObserver(this);
        }
        
        @SuppressWarnings("unchecked")
        EntityList<ResourceModel<?>> listCopy =
            (EntityList<ResourceModel<?>>)entityList;
        _entityList = listCopy;
        _entityList.addObserver(this, true);
    }
    
    public void setEntityListObserver(
            EntityListObserver<ResourceModel<?>> entityListObserver) {
        _entityListObserver = entityListObserver;
        if (_entityListObserver != null) {
            // The new observer receives the current list at once; before any list has been set
            // that argument is null.
            _entityListObserver.onEntityListUpdated(getEntityList());
        }
    }
    
    public void setFilter(Filter<ResourceModel<?>> filter) {
        // No-op until a list has been set.
        if (_entityList != null) {
            _entityList.setFilter(filter);
        }
    }
    
    public final EntityList<ResourceModel<?>> getEntityList() {
        return _entityList;
    }
}
