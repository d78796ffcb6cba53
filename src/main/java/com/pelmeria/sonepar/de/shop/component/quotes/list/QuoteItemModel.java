/*
 * Holds the display strings for one quote row, built once from a Quote by from and read by
 * DefaultQuoteItem.setViewModel.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.list;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelmeria.android.ui.recycler.ItemModel;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.shop.model.quote.Quote;

import java.util.Date;

public class QuoteItemModel implements ItemModel {

    private String _name;
    private String _number;
    private String _expirationDate;
    private String _date;

    private QuoteItemModel(String name, String number, String date, String expirationDate) {
        _name = name;
        _number = number;
        _expirationDate = expirationDate;
        _date = date;
    }

    @Override
    public int getItemType() {
        // Always 0, since quote rows have a single item type.
        return 0;
    }

    public static QuoteItemModel from(Context context, Quote quote) {
        // Each date is formatted and then wrapped in its own string resource; a null from
        // formatDate is inserted as the text "null" by the resource formatting.
        String formattedDate = formatDate(context, quote.getDate());
        formattedDate = context.getString(R.string.quote_date_f, formattedDate);

        String formattedExpirationDate = formatDate(context, quote.getExpirationDate());
        formattedExpirationDate = context.getString(R.string.quote_expires_f, formattedExpirationDate);

        // Name and number are passed through unformatted.
        return new QuoteItemModel(quote.getName(), quote.getNumber(), formattedDate, formattedExpirationDate);
    }

    @Nullable
    private static String formatDate(Context context, Date date) {
        return DateUtil.formatDate(context, date);
    }

    public String getName() {
        return _name;
    }

    public String getNumber() {
        return _number;
    }

    public String getExpirationDate() {
        return _expirationDate;
    }

    public String getDate() {
        return _date;
    }
}
