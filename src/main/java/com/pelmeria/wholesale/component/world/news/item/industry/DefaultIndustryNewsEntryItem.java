/*
 * Industry news list item that feeds entry updates into an IndustryNewsEntryUI built during
 * assemble, setting the entry's icon id and label as the title. When the entry is unavailable it
 * clears both instead.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryItem;

@Product(path = "commerce/wholesale", productId = IndustryNewsEntryItem.class)
public class DefaultIndustryNewsEntryItem extends NewsEntryItem implements IndustryNewsEntryItem {

    @Inject
    private Context _context;
    private IndustryNewsEntryUI _newsEntryUI;

    @Override
    public void onNewsEntryUnavailable(int newsEntryId, int state, int error) {
        // -1 and a null title clear the cell; DefaultIndustryNewsEntryUI hides its title view when
        // the title is null.
        _newsEntryUI.setIconId(-1);
        _newsEntryUI.setTitle(null);
    }

    @Override
    public void onNewsEntryUpdated(NewsEntry newsEntry) {
        _newsEntryUI.setIconId(newsEntry.getIconId());
        _newsEntryUI.setTitle(newsEntry.getLabel());
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // Both observer callbacks and getView rely on this UI, so assemble has to run before the
        // item receives a model.
        _newsEntryUI = componentFactory.create(IndustryNewsEntryUI.class);
    }

    @Override
    @NonNull
    public View getView() {
        return _newsEntryUI.getRoot();
    }

}
