/*
 * Turns a store into a single text that the inherited text filter matches against the pattern. The
 * text is the store's name followed, when the store has a postal address, by its street, zip and
 * town, in that order.
 */
package com.pelmeria.android.component.checkout.store;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters stores by their name and postal address (street, zip and town).
 */
public class StoreFilter extends TextFilter<Store>
{
    public StoreFilter(String pattern)
    {
        super(pattern);
    }

    @Override
    protected String extractText(Store store)
    {
        List<String> strings = new ArrayList<String>();
        strings.add(store.getName());
        PostalAddress postalAddress = store.getPostalAddress();
        // A store without a postal address can only be matched by its name.
        if (postalAddress != null)
        {
            strings.add(postalAddress.getStreet());
            strings.add(postalAddress.getZip());
            strings.add(postalAddress.getTown());
        }
        return StringUtil.joinNonEmpty(strings, " ");
    }
}
