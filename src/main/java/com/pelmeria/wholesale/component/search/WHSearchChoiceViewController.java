/*
 * Builds the wholesale search-choice screen as a list of three entries: text search, quick add and
 * scanner. It fills a WHSearchChoiceListItemBuilder, gives the collected items to a
 * SearchChoiceListViewController and returns the view that controller creates.
 */
package com.pelmeria.wholesale.component.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.SearchChoiceListViewController;
import com.pelmeria.android.component.search.SearchChoiceViewController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce/wholesale",
        productId = SearchChoiceViewController.class)
        public class WHSearchChoiceViewController extends ViewControllerBase
        implements SearchChoiceViewController {

    public String getTitle() {
        return getContext().getString(R.string.search_choice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Get the listItems
        Context context = getContext();
        // This screen is passed as the event handler, so taps on the built items are handled here.
        WHSearchChoiceListItemBuilder builder =
                new WHSearchChoiceListItemBuilder(context, this);
        // The order of calls sets the order of the list: text search first, then quick add, then
        // scanner.
        builder.textSearch();
        builder.quickSearch(getNavigationController())
                .scanner();

        // Create the view controller
        final SearchChoiceListViewController listViewController =
                new SearchChoiceListViewController(builder.getListItems());

        // Let listViewController create its view
        return listViewController.createView(inflater);
    }

}
