/*
 * Shows an article's price block, which is a header with the price title and the user's currency,
 * a VAT label and a container of price entries. getView inflates the layout, fills the header,
 * then asks the article to load its price with this item as observer. Each onPriceUpdated clears
 * the container and adds entries by price type. Standard and rebate prices get one entry each.
 * Scale prices get one entry per quantity limit. The container is looked up in getView before the
 * price is requested, so updates from that request find it set.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.ScalePriceValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.ifxshop.R;

public class ArticlePriceItem extends ListItem implements PriceObserver {

    protected ViewGroup _priceEntriesContainer;

    protected Article      _article;
    protected PriceEngine  _priceEngine;

    /**
     * Holds the observable returned by the last loadPrice call; each getView replaces it.
     */
    protected Price.Observable _priceObservable;

    public ArticlePriceItem(Context context, Article article) {
        super(context);

        _article = article;
        _priceEngine = App.getInstance().getPriceEngine();
    }

    @Override
    public View getView() {

        // A new layout is inflated on every call with no parent, so each call replaces _view and
        // _priceEntriesContainer, and the new container stays empty until a price update arrives.
        _view = LayoutInflater.from(_context).inflate(R.layout.article_detail_item_price, null);

        _priceEntriesContainer = (ViewGroup) _view.findViewById(R.id.price_entries);

        TextView title = (TextView) _view.findViewById(R.id.title);
        String currency = App.getInstance().getCurrentUser().getCurrency().getName();
        // The title is the localized price title and the currency name joined by a single space.
        title.setText(_context.getString(R.string.price_title) + " " + currency);

        TextView label = (TextView) _view.findViewById(R.id.label);

        // Zero means no label was chosen. An unknown account type keeps it at zero, so the label
        // keeps the text from the layout.
        int labelId = 0;
        switch(getApp().getCurrentUser().getAccountType()) {
            case User.USER_ACCOUNT_TYPE_COMPANY:
                // Company and private accounts each have their own config flag. When the flag is
                // true the label says VAT included, otherwise VAT excluded.
                if (getApp().getConfigBool(R.bool.showCompanyAccountVat)) labelId=R.string.vat_incl;
                else labelId = R.string.vat_excl;
                break;
            case User.USER_ACCOUNT_TYPE_PRIVATE:
                if (getApp().getConfigBool(R.bool.showPrivateAccountVat)) labelId=R.string.vat_incl;
                else labelId = R.string.vat_excl;
                break;
            default:
                Log.e("IFXShop", "Unknown account type in Price Cell");
                break;
        }

        // The label view is optional in the layout, and no text is set unless a label was chosen.
        if (label != null && labelId != 0) {
            label.setText(labelId);
        }

        // The price is requested last, after the container has been found, so that a callback can
        // add entries to it.
        _priceObservable = _article.loadPrice(this);
        return _view;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onPriceUpdated(Price price) {

        // Clearing first makes each update replace the entries, so repeated updates never stack
        // duplicates.
        _priceEntriesContainer.removeAllViews();
        switch (price.getType()) {
            case Price.STANDARD_PRICE:
                addStandardPriceEntry(price);
                break;
            case Price.REBATE_PRICE:
                addRebatePriceEntry((RebatePrice ) price);
                break;
            case Price.SCALE_PRICE:
                ScalePrice sp = (ScalePrice) price;
                // scale price implies min quantity is 1 - add the actual value
                if (_article.getQuantityStep() == 1) {
                    addPriceEntry(sp.getValue(), 1);
                }
                // add the scale price entries
                for(ScalePriceValue scale : sp.getScalePriceValues()) {
                    // Each scale value is passed as a PriceValue and labelled with its own lower
                    // quantity limit.
                    addPriceEntry(scale, scale.getLimit());
                }
                break;
            default:
                // An unhandled type leaves the container empty, since it was already cleared
                // above.
                Log.e("IFXShop", "ArticlePriceItem cannot handle price of type" + price.getType());
                break;
        }
    }

    @Override
    public void onPriceUnavailable(int id, int state, int error) { }

    /**
     * A null limit clears the quantity text. Any other limit fills the localized "from quantity"
     * string with that number. The price and limit views are optional in the entry layout.
     */
    protected void addPriceEntry(PriceValue priceValue, Integer limit) {

        LinearLayout entryView = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.article_detail_item_price_entry, null);
        // Each entry is as wide as its content and as tall as the container.
        entryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView price = (TextView) entryView.findViewById(R.id.price);
        if (price != null) {
            price.setText(priceValue.getFormattedValueWithCurrency());
        }

        TextView quantity = (TextView) entryView.findViewById(R.id.limit);
        if (quantity != null) {
            quantity.setText(limit != null ? _context.getString(R.string.scale_price_from_quantity, limit) : null);
        }

        _priceEntriesContainer.addView(entryView);
    }

    protected void addRebatePriceEntry(RebatePrice price) {

        LinearLayout entryView = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.article_detail_item_rebate_price_entry, null);
        entryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView priceView = (TextView) entryView.findViewById(R.id.price);
        if (priceView != null) {
            priceView.setText(price.getValue().getFormattedValueWithCurrency());
        }
        
        TextView priceOldView = (TextView) entryView.findViewById(R.id.oldprice);
        if (priceOldView != null) {
            priceOldView.setText(price.getOldValue().getFormattedValueWithCurrency());
            // OR-ing in the strike-through flag keeps the view's other paint flags while crossing
            // out the old price.
            priceOldView.setPaintFlags(priceOldView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        _priceEntriesContainer.addView(entryView);
    }

    /**
     * A standard price shows only its formatted value, with no quantity text.
     */
    protected void addStandardPriceEntry(Price price) {
        LinearLayout entryView = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.article_detail_item_standard_price_entry, null);
        entryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView priceView = (TextView) entryView.findViewById(R.id.price);
        if (priceView != null) {
            priceView.setText(price.getValue().getFormattedValueWithCurrency());
        }
        _priceEntriesContainer.addView(entryView);
    }

}
