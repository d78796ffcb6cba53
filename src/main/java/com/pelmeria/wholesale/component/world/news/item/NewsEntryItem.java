/*
 * Base for list items that show one news entry. setModel stops observing the previously shown
 * entry and starts observing the entry loaded for the new model's id, so an item given a new model
 * only gets callbacks for that entry. Subclasses supply the observer callbacks, the assembly and
 * the view.
 */
package com.pelmeria.wholesale.component.world.news.item;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.android.ui.recycler.Item;
import com.pelmeria.utils.componentfactory.ComponentAssembly;

public abstract class NewsEntryItem implements Item<NewsEntryIdModel>, NewsEntryObserver, ComponentAssembly {

    private NewsEntry.Observable _observable;

    @Override
    public void setModel(@NonNull NewsEntryIdModel model) {
        if (_observable != null) {
            _observable.removeObserver(this);
        }
        _observable = NewsEntry.load(model.getNewsEntryId());
        _observable.addObserver(this, true);
    }
}
