/*
 * List model that carries only a news entry id; the item shown for it loads the entry itself. All
 * instances report the same item type, 0.
 */
package com.pelmeria.wholesale.component.world.news.item;

import com.pelmeria.android.ui.recycler.ItemModel;

public class NewsEntryIdModel implements ItemModel {

    private int _newsEntryId;

    public NewsEntryIdModel(int newsEntryId) {
        _newsEntryId = newsEntryId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getNewsEntryId() {
        return _newsEntryId;
    }
}
