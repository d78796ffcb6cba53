/*
 * Shows one formatted price for an article in a TextView, which is either inflated from a layout
 * into a parent or handed in by the caller. The controller observes an article observable and a
 * price observable, attached through setArticle and setPrice, and caches the latest article and
 * price they deliver. Each delivery runs updateView, which shows a loading or unavailable
 * placeholder until both are present and the price is visible. It also listens to the current
 * user's price visibility, hiding the view when neither gross nor net prices may be shown.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.sonepar.de.lib.R;

public class SoneparDEPriceController implements PriceObserver,
                                                 ArticleObserver,
                                                 PriceVisibilityListener {

    private static final boolean LOG_DEBUG = false;

    private TextView _priceView;
    private Price _price;
    private StandardArticle _article;
    private Price.Observable _priceObservable;
    private Article.Observable _articleObservable;

    public SoneparDEPriceController(Context context, ViewGroup parentView) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Because a non-null root is passed, the layout is attached to parentView and parentView
        // itself is returned, so the lookup below searches the whole parent.
        View priceLayoutView = layoutInflater.inflate(R.layout.sonepar_article_price, parentView);
        _priceView = (TextView) priceLayoutView.findViewById(R.id.price);

        //We need notification of user settings
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, true);
    }

    public SoneparDEPriceController(Context context, TextView priceTextView) {
        _priceView = priceTextView;
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, true);
    }

    /**
     * ArticleObserver
     */

    public void onArticleUpdated(final Article article) {
        // Every article delivered here must be a StandardArticle, or this cast throws
        // ClassCastException.
        _article = (StandardArticle) article;
        updateView();
    }

    public void onArticleUnavailable(int articleId, int state, int error) {
    }

    /**
     * PriceObserver
     */

    public void onPriceUpdated(Price price) {
        _price = price;
        updateView();
    }

    public void onPriceUnavailable(int priceId, int state, int error) {
        _priceView.setText(R.string.resource_unavailable_placeholder);
    }

    /**
     * PriceVisibilityListener
     */

    public void onPriceVisibilityChanged(boolean grossPriceVisible,
            boolean netPriceVisible) {
        // Either flag is enough to show the view. For example, gross false and net true gives
        // VISIBLE, while both false gives GONE, which also frees its layout space.
        boolean visible = grossPriceVisible || netPriceVisible;
        _priceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing null only detaches from the previous observable.
     */
    public void setArticle(Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        _articleObservable = articleObservable;
        if (_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
    }

    public void setPrice(final Price.Observable priceObservable) {
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }
        // Clears the cached price so a value from the previous observable is never paired with the
        // new one; the article is kept.
        this.reset();

        //notify user that we're updating
        _priceView.setText(R.string.resource_loading_placeholder);

        _priceObservable = priceObservable;
        // Unlike setArticle, this needs a non-null observable.
        _priceObservable.addObserver(this, true);
    }

    protected void reset() {
        _price = null;
        _priceView.setText(null);
    }

    protected void updateView() {
        // Works on a local copy of the cached price for the rest of the method.
        Price price = _price;
        if (_article == null || price == null || !price.isVisible()) {
            // The loading text is shown only when a price observable is attached and reports
            // loading; every other missing or hidden case shows the unavailable text.
            boolean loading = _priceObservable != null && _priceObservable.getState().isLoading();
            if (loading) {
                _priceView.setText(R.string.resource_loading_placeholder);
            } else {
                _priceView.setText(R.string.resource_unavailable_placeholder);
            }
        } else {
            Price basePrice = price;
            // Unwraps nested prices down to the innermost one. For example, a NestedPrice wrapping
            // another NestedPrice that wraps a NoPrice ends at the NoPrice and shows "-".
            while (basePrice instanceof NestedPrice) {
                basePrice = ((NestedPrice) basePrice).getBasePrice();
            }

            if (basePrice instanceof NoPrice) {
                _priceView.setText("-");
            } else {
                // The amount comes from the outer price, not from the unwrapped base price.
                PriceValue priceValue = price.getValue();

                Unit priceUnit = _article.getPriceDisplayUnit();
                if (priceUnit != null) {
                    // Scales the amount to the display unit. For example, a value of 2.50 with a
                    // unit quantity of 100 is shown as 250.00 plus currency.
                    priceValue = priceValue.multiply(priceUnit.getQuantity());
                }

                String priceString = priceValue.getFormattedValueWithCurrency();
                _priceView.setText(priceString);
            }
        }
    }

}
