/*
 * Fills a container with one row per scale price tier, and each row shows the tier's quantity
 * limit and its price. The controller observes an article observable and a price observable;
 * attaching either one clears the container, and each later delivery re-runs updateView. Rows are
 * drawn only when both values are present, the article is a StandardArticle, and the price, or the
 * best price of a GrossNetPrice, is a visible ScalePrice. Rows are inflated again only when their
 * count differs from the number of tiers, and are then filled by index.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.ScalePriceValue;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.sonepar.de.lib.R;

import java.util.List;

public class SoneparDEScalePriceController
        implements PriceObserver, ArticleObserver {

    private static final boolean LOG_DEBUG = false;

    /**
     * Must hold only the tier rows, because child index i is read as tier i.
     */
    private ViewGroup _parentView;
    private Context _context;
    /**
     * Layout inflated once for each tier; it must contain views with ids limit and price.
     */
    private int _entryLayoutResId;
    private Price _price;
    private Article _article;
    private Price.Observable _priceObservable;
    private Article.Observable _articleObservable;

    public SoneparDEScalePriceController(Context context, ViewGroup parentView, int entryLayoutResId) {
        _context = context;
        _parentView = parentView;
        _entryLayoutResId = entryLayoutResId;
    }

    public void onPriceUpdated(Price price) {
        _price = price;
        updateView();
    }

    /**
     * Removes every row, so no stale tiers stay on screen.
     */
    public void onPriceUnavailable(int priceId, int state, int error) {
        //we can't do anything without price
        this.reset();
    }

    public void onArticleUpdated(final Article article) {
        _article = article;
        updateView();
    }

    public void onArticleUnavailable(int articleId, int state, int error) {
        //we can't do anything without article
    }

    /**
     * Clears the rows before switching, so rows from the old article are not shown against the new
     * one.
     */
    public void setArticle(Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        this.reset();

        _articleObservable = articleObservable;
        if (_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
    }

    /**
     * Null is accepted here and only detaches and clears.
     */
    public void setPrice(Price.Observable priceObservable) {
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }

        this.reset();

        _priceObservable = priceObservable;
        if (_priceObservable != null) {
            _priceObservable.addObserver(this, true);
        }
    }

    protected void reset() {
        _parentView.removeAllViews();
    }

    protected void updateView() {
        Price price = _price;
        // Returns early and leaves existing rows as they are, so rows drawn earlier stay until the
        // next reset or a complete update.
        if (_article == null || price == null) {
            return;
        }

        // scale prices are only displayed for standard articles
        if (!(_article instanceof StandardArticle)) {
            return;
        }

        if (price instanceof GrossNetPrice) {
            // A GrossNetPrice is replaced by its best price before the scale check. Any non-scale
            // price then draws nothing.
            price = ((GrossNetPrice) price).getBestPrice();
        }
        if (price instanceof ScalePrice) {
            ScalePrice scalePrice = (ScalePrice) price;
            if (!price.isVisible()) {
                return;
            }

            // Limits and values of the scale
            List<ScalePriceValue> priceValueList = scalePrice.getScalePriceValues();

            // Check, if we need to re-configure container
            if (_parentView.getChildCount() != priceValueList.size()) {
                // Row views are reused when the counts match. For example, 3 existing rows and 4
                // tiers causes all rows to be cleared and 4 rows to be inflated again.
                _parentView.removeAllViews();
                //inflate one entry view per scale price
                LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < priceValueList.size(); i++) {
                    // Each inflate appends a row to the container, so rows keep the same order as
                    // priceValueList.
                    inflater.inflate(_entryLayoutResId, _parentView);
                }
            }

            // The instanceof check above guarantees this cast holds.
            Unit priceUnit = ((StandardArticle) _article).getPriceDisplayUnit();
            for(int i=0;i<priceValueList.size();i++) {
                ScalePriceValue priceValue = priceValueList.get(i);
                updateView(i, priceValue, priceUnit);
            }
        }

    }

    /**
     * The index must name an existing child of the container, or getChildAt returns null and the
     * lookup below fails.
     */
    protected void updateView(int index, PriceValue value, Unit priceUnit) {
        // A value that is not a ScalePriceValue gets an empty limit label.
        String limit = "";
        if (value instanceof ScalePriceValue) {
            int amount = ((ScalePriceValue)value).getLimit();
            // The tier's limit is inserted into the localized from-quantity string.
            limit = String.format(_context.getString(R.string.scale_price_from_quantity), amount);
        }

        PriceValue priceValue = value;

        if (priceUnit != null) {
            // Scales each tier price to the article's display unit, in the same way as the
            // single-price controller.
            priceValue = priceValue.multiply(priceUnit.getQuantity());
        }

        // Create price string
        String priceString = priceValue.getFormattedValueWithCurrency();

        //update price in ViewGroup
        ViewGroup priceView = (ViewGroup) _parentView.getChildAt(index);
        // The limit and price ids are looked up inside this row only, so rows with the same ids do
        // not clash.
        TextView limitTextView = (TextView) priceView.findViewById(R.id.limit);
        limitTextView.setText(limit);
        TextView priceLabelView = (TextView) priceView.findViewById(R.id.price);
        priceLabelView.setText(priceString);
    }

}
