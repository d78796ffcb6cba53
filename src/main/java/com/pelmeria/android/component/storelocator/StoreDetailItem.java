/*
 * Builds a list row that shows a store's name and formatted address and opens the map at the
 * store's location when tapped. formatAddress and join are static, so other screens can format
 * addresses the same way.
 */
package com.pelmeria.android.component.storelocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.common.tableviewcells.TableCellUtil;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.resources.address.PostalAddress;

/**
 * Row with the store's name and postal address; tapping it shows the store on the map. Without an
 * address or location it cannot be tapped.
 */
public class StoreDetailItem extends ListItem {

    private Store _store;
    private EventHandler _eventHandler;

    public StoreDetailItem(Context context, Store store, EventHandler eventHandler) {
        super(context);

        _store = store;
        _eventHandler = eventHandler;

        PostalAddress address = store.getPostalAddress();
        setView(TableCellUtil.buildTextTwoLinesCell(LayoutInflater.from(context), store.getName(), formatAddress(address)));
        // The row is enabled only when both the address and its location exist, which is what
        // onClick reads to build the map event.
        setEnabled(address != null && address.getLocation() != null);
    }

    @Override
    protected void onClick() {
        PostalAddress address = _store.getPostalAddress();
        // The map event gets the location together with the same address text that the row shows.
        _eventHandler.handleEvent(new OpenMapEvent(address.getLocation(), formatAddress(address)));
    }

    /**
     * Street and number, then zip and town, on two lines; missing parts are left out.
     */
    static String formatAddress(PostalAddress address) {
        // A store without an address gets a null second line.
        if (address == null) {
            return null;
        }
        String street = join(address.getStreet(), address.getStreetNumber());
        String town = join(address.getZip(), address.getTown());
        // For example, street "Main St", number " 5 ", zip null and town "Springfield" give "Main
        // St 5\nSpringfield". If both lines are empty, the result is the empty string.
        return street.isEmpty() ? town : town.isEmpty() ? street : street + "\n" + town;
    }

    private static String join(String first, String second) {
        StringBuilder builder = new StringBuilder();
        // Parts that are null or only blank are skipped and the others are trimmed, so the single
        // space is added only between two present parts.
        if (first != null && !first.trim().isEmpty()) {
            builder.append(first.trim());
        }
        if (second != null && !second.trim().isEmpty()) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(second.trim());
        }
        return builder.toString();
    }
}
