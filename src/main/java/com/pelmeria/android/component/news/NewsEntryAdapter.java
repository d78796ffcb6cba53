/*
 * Adapts an observed list of news entries to the model adapter. It observes one EntityList at a
 * time and, on each update, copies the entities into the adapter's models.
 */
package com.pelmeria.android.component.news;

import android.content.Context;

import com.pelmeria.android.component.catalog.tableviewcells.ModelAdapter;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;

import java.util.List;

public class NewsEntryAdapter extends ModelAdapter implements EntityListObserver<NewsEntry> {

    private EntityList<NewsEntry> _newsEntryList;

    public NewsEntryAdapter(Context context) {
        super(context);
    }

    public int[] getNewsEntryIds() {
        // Null when no list has been set; otherwise one id per entity in list order, e.g. entries
        // 5 and 9 give [5, 9].
        int[] result = null;
        if (_newsEntryList != null) {
            List<NewsEntry> entityList = _newsEntryList.getEntities();
            result = new int[entityList.size()];
            int index = 0;
            for (NewsEntry newsEntry : entityList) {
                result[index++] = newsEntry.getNewsEntryId();
            }
        }
        return result;
    }


    @Override
    public void onEntityListUpdated(EntityList<NewsEntry> entityList) {
        List<NewsEntry> list = entityList.getEntities();
        setModels(list.toArray(new Object[list.size()]));
    }

    public void setNewsEntryList(EntityList<NewsEntry> entityList) {
        // Detaching first keeps updates from the previous list from overwriting the models of the
        // new one.
        if (_newsEntryList != null) {
            _newsEntryList.removeObserver(this);
        }
        _newsEntryList = entityList;
        // A null list throws here, after the field has already been set to null.
        entityList.addObserver(this, true);
    }
}
