/*
 * Adds a quick-add entry to the shared search-choice list builder. The entry is a menu item that
 * opens the quick-add screen through the given navigation controller.
 */
package com.pelmeria.wholesale.component.search;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.search.SearchChoiceListItemBuilder;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.wholesale.R;

public class WHSearchChoiceListItemBuilder extends SearchChoiceListItemBuilder {

    public WHSearchChoiceListItemBuilder(Context context, EventHandler eventHandler) {
        super(context, eventHandler);
    }

    /**
     * Returns the builder from item(...), so calls can chain, for example
     * quickSearch(nav).scanner().
     */
    public SearchChoiceListItemBuilder quickSearch(NavigationController navigationController) {
        final Context context = getContext();
        Intent intent = new Intent(context, QuickAddViewController.class);
        // The VIEW category and the target class form the intent the navigation controller will
        // handle.
        intent.addCategory("com.pelmeria.intent.category.VIEW");
        // Tags the opened screen with the general search context, so its tracking does not fall
        // back to QuickSearch.
        intent.putExtra(QuickAddViewController.EXTRA_TRACK_CONTEXT, DefaultTrackContext.Search);
        ListItem quickSearchItem =
                new MenuListItem(context, navigationController,
                        R.drawable.search_quick,
                        context.getString(R.string.search_choice_quick_add),
                        null,
                        intent);
        return item(quickSearchItem);
    }

}
