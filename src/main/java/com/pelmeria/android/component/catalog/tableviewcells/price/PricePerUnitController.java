package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.ifxshop.R;

/**
 * Populates a price view with information from a {@link Price} and {@link Unit},
 * e.g. 9.75 EUR / kg.
 */
public class PricePerUnitController implements PriceObserver, ArticleObserver
{
    /**
     * Creates a controller to display the unit and price.
     */
    public PricePerUnitController(Context context, ViewGroup parent)
    {
        View priceView = LayoutInflater.from(context).inflate(R.layout.article_price_per_unit,
                parent);

        _priceView = (TextView) priceView.findViewById(R.id.price);

        // Currency is shown by default until setHideCurrency is called.
        _hideCurrency = false;
    }

    /**
     * Unlike a missing price, an unavailable article leaves the current text in place.
     */
    @Override
    public void onArticleUnavailable(int articleId, int state, int error)
    {
    }

    @Override
    public void onArticleUpdated(Article article)
    {
        _article = article;

        updateView();
    }

    @Override
    public void onPriceUnavailable(int priceId, int state, int error)
    {
        reset();
    }

    @Override
    public void onPriceUpdated(Price price)
    {
        _price = price;

        updateView();
    }

    /**
     * Sets the observable to get information from.
     * @param articleObservable - an observable article
     */
    public void setArticle(Article.Observable articleObservable)
    {
        if (null != _articleObservable)
        {
            _articleObservable.removeObserver(this);
        }

        reset();

        // The article is cleared as well, so a price arriving before the new article gives no
        // per-unit text.
        _article = null;
        _articleObservable = articleObservable;

        // The observable must not be null here, unlike in PriceController.setPrice.
        _articleObservable.addObserver(this, true);
    }

    /**
     * Sets if the currency should be shown or hidden.
     * @param hideCurrency - true if the currency should be hidden
     */
    public void setHideCurrency(boolean hideCurrency)
    {
        _hideCurrency = hideCurrency;
    }

    /**
     * Sets the price from an observable.
     * @param priceObservable - an observable price
     */
    public void setPrice(Price.Observable priceObservable)
    {
        if (null != _priceObservable)
        {
            _priceObservable.removeObserver(this);
        }

        reset();

        _price = null;
        _priceObservable = priceObservable;

        // The observable must not be null; there is no null check as in PriceController.
        _priceObservable.addObserver(this, true);
    }

    /**
     * Resets the controller state. Should be called when a new price is
     * set and the result have not yet been retrieved.
     */
    protected void reset()
    {
        _priceView.setText(null);
    }

    /**
     * Updates the view with the current state.
     */
    protected void updateView()
    {
        Price price = _price;
        Article article = _article;

        // An invisible or missing price leaves whatever text is already in the view.
        if (null != price && price.isVisible())
        {
            if (price instanceof OnRequestPrice)
            {
                _priceView.setText(R.string.price_on_request);
            }
            else
            if (article != null && article instanceof StandardArticle)
            {
                StringBuilder priceString = new StringBuilder();

                Unit priceDisplayUnit = ((StandardArticle) article)
                        .getPriceDisplayUnit();

                if (priceDisplayUnit != null)
                {
                    String unitName = priceDisplayUnit.getName();
                    int quantity = priceDisplayUnit.getQuantity();

                    // A zero or negative quantity yields an empty text rather than a division or a
                    // meaningless per-unit value.
                    if (quantity > 0)
                    {
                        // The price is rescaled to the unit's quantity, e.g. a base price with
                        // quantity 1000 gives the price for 1000 base units, shown as "9.75 EUR /
                        // kg".
                        QuantityPrice quantityPrice = new QuantityPrice(price,
                                quantity);

                        String priceText;
                        if (_hideCurrency)
                        {
                            priceText = quantityPrice.getValue()
                                    .getFormattedValue();
                        }
                        else
                        {
                            priceText = quantityPrice.getValue()
                                    .getFormattedValueWithCurrency();
                        }

                        priceString.append(priceText);
                        priceString.append(" / ");
                        priceString.append(unitName);
                    }
                }

                // Empty when the unit is missing or its quantity is not positive, which blanks the
                // view.
                _priceView.setText(priceString);
            }
        }
    }

    private TextView _priceView;

    private boolean _hideCurrency;

    private Article.Observable _articleObservable;
    private Article _article;

    private Price.Observable _priceObservable;
    private Price _price;
}
