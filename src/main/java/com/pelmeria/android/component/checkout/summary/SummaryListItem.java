/*
 * Renders the invoice block of the checkout summary as a table. The rows are: subtotal, one row
 * per fee, then total. getView builds the table once from the Summary and caches it in the
 * inherited _view field. All amounts are formatted through the app's PriceEngine.
 */
package com.pelmeria.android.component.checkout.summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.xml.types.Summary;
import com.pelmeria.xml.types.SummaryFeePosition;

public class SummaryListItem extends ListItem {
    /**
     * Two density-independent pixels, converted once in the constructor; used as extra top space
     * on fee rows.
     */
    @Px
    private int _topCellPadding;

    private LayoutInflater _layoutInflater;
    private Summary _summary;

    public SummaryListItem(Context context, Summary summary) {
        super(context);
        _summary = summary;
        _layoutInflater = LayoutInflater.from(context);
        _topCellPadding = StyleUtil.dpToPixel(2);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView() {
        final View view;
        // Later calls reuse the cached table, so rows are added only on the first call.
        if (_view != null) {
            view = _view;
        } else {
            _view = _layoutInflater.inflate(R.layout.list_item_summary, null);
            TableLayout table = (TableLayout) _view.findViewById(R.id.table);

            // Insertion index for the next row and also the count of rows placed so far.
            int cnt = 0;

            Long subTotal = _summary.getSubTotal();
            if (subTotal != null) {
                String subTotalValue = getFormattedPriceWithCurrency(subTotal);
                TableRow subTotalRow = buildTableRow(R.string.subtotal, subTotalValue);
                table.addView(subTotalRow, cnt++);
            }

            for (SummaryFeePosition summaryPosition : _summary.getFeePosition()) {
                String value = null;
                Long price = summaryPosition.getAmount();
                String name;
                // A fee without an amount keeps a null value, and its value column stays empty.
                if (price != null) {
                    value = getFormattedPriceWithCurrency(price);
                }
                name = summaryPosition.getName();

                TableRow row = buildTableRow(name, value);

                // Only rows after the first get top padding. With a subtotal and two fees, the
                // subtotal goes at index 0 and both fees are padded at indices 1 and 2. Without a
                // subtotal the first fee goes at index 0 unpadded.
                if (cnt > 0) {
                    row.setPadding(0, _topCellPadding, 0, 0);
                }
                table.addView(row, cnt++);
            }

            Long total = _summary.getTotal();
            if (total != null) {
                String totalPrice = getFormattedPriceWithCurrency(total);
                TableRow totalRow = buildTableRow(R.string.total, totalPrice);
                // Added without an index, so the total goes after every child the table holds,
                // while the earlier rows were inserted at fixed positions from 0.
                table.addView(totalRow);
            }

            view = _view;
        }
        return view;
    }

    /**
     * Resolves the label resource with the inherited context and delegates to the String overload.
     */
    protected TableRow buildTableRow(int labelStringId, String value) {
        return buildTableRow(_context.getString(labelStringId), value);
    }

    @SuppressLint("InflateParams")
    protected TableRow buildTableRow(String label, @Nullable String value) {
        TableRow row = (TableRow) _layoutInflater.inflate(R.layout.table_row_summary, null);
        final TextView labelView = (TextView) row.findViewById(R.id.label);
        final TextView valueView = (TextView) row.findViewById(R.id.value);
        labelView.setText(label);
        valueView.setText(value);
        return row;
    }

    /**
     * Wraps the amount in a DefaultPriceValue tied to the app's PriceEngine and returns its
     * formatted text with currency.
     */
    protected String getFormattedPriceWithCurrency(Long price) {
        App app = App.getInstance();
        PriceEngine priceEngine = app.getPriceEngine();
        PriceValue priceValue = new DefaultPriceValue(priceEngine, price);
        String formatted = priceValue.getFormattedValueWithCurrency();
        return formatted;
    }
}
