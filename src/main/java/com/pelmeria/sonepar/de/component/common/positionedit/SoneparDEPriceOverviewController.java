/*
 * Computes and shows the price breakdown of the footer: your price, metal surcharges, cutting
 * costs and the total. It observes an article for its packaging unit quantity and a price
 * observable for the price, and receives the chosen quantity through onQuantityChanged; each of
 * these stores its value and calls updateView, which renders only once a price is known. The
 * constructor hides rows according to the current user's price and net price visibility, and
 * updateView switches the surcharge rows on or off per price.
 */
package com.pelmeria.sonepar.de.component.common.positionedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.LabelValueItemController;
import com.pelmeria.android.component.common.positionedit.OnQuantityChangedListener;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.sonepar.de.resources.SoneparDEPriceFields;

public class SoneparDEPriceOverviewController implements
        PriceObserver, OnQuantityChangedListener,
        ArticleObserver {
    protected final static boolean LOG_DEBUG = false;

    private Context _context;
    private LabelValueItemController _metalSurchargeController;
    private LabelValueItemController _yourPriceController;
    private LabelValueItemController _cuttingCostController;
    private LabelValueItemController _totalPriceController;
    private Article.Observable _articleObservable;
    private Price.Observable _priceObservable;
    private Price _price;
    private Integer _packagingUnit;
    /**
     * Starts at 1 so a price shown before the first quantity change is the total for one unit.
     */
    private int _quantity = 1;

    public SoneparDEPriceOverviewController(Context context, ViewGroup priceOverviewContainer) {
        _context = context;
        LayoutInflater inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The price_overview layout is inflated into the container, so the row ids below are
        // looked up inside it.
        inflater.inflate(R.layout.price_overview, priceOverviewContainer);

        _yourPriceController = new LabelValueItemController(context,
                (ViewGroup) priceOverviewContainer
                        .findViewById(R.id.current_price));
        _metalSurchargeController = new LabelValueItemController(context,
                (ViewGroup) priceOverviewContainer.findViewById(R.id.metal_surcharge));
        _cuttingCostController = new LabelValueItemController(context,
                (ViewGroup) priceOverviewContainer.findViewById(R.id.cutting_cost));

        _totalPriceController = new LabelValueItemController(context,
                (ViewGroup) priceOverviewContainer.findViewById(R.id.total_price));
        _yourPriceController.setLabelView(R.string.your_price);
        _metalSurchargeController.setLabelView(R.string.metal_surcharges);
        _cuttingCostController.setLabelView(R.string.cutting_costs);

        _totalPriceController.setLabelView(R.string.total);
        _totalPriceController
                .setTextAppearance(
                        android.R.style.TextAppearance_Large_Inverse);
        // Hide by default, M&Z price and cutting costs
        _metalSurchargeController.setVisibility(View.GONE);
        _cuttingCostController.setVisibility(View.GONE);

        User user = App.getInstance().getCurrentUser();

        // Hiding the container hides every row; without net price visibility only the total row
        // and its separator go.
        if (!user.isPriceVisible()) {
            priceOverviewContainer.setVisibility(View.GONE);
        }
        if (!user.isNetPriceVisible()) {
            _totalPriceController.setVisibility(View.GONE);
            priceOverviewContainer.findViewById(R.id.separator).setVisibility(View.GONE);
        }

    }

    @Override
    public void onArticleUnavailable(int id, int state, int error) {
        // do nothing
    }

    @Override
    public void onArticleUpdated(Article article) {
        if (article instanceof StandardArticle) {
            // Only the quantity of the packaging unit is kept; updateView takes the order quantity
            // modulo this number to decide on cutting costs.
            _packagingUnit = ((StandardArticle) article).getPackagingUnit().getQuantity();
            updateView();
        }
    }

    @Override
    public void onPriceUnavailable(int id, int state, int error) {
        // Clearing _price makes updateView a no-op until a new price arrives, so stale values are
        // not recomputed.
        reset();
    }

    @Override
    public void onPriceUpdated(Price price) {
        if (price instanceof GrossNetPrice) {
            // For a gross/net price only the best price is used for every figure below.
            _price = ((GrossNetPrice) price).getBestPrice();
        } else {
            _price = price;
        }
        updateView();
    }

    @Override
    public void onQuantityChanged(int quantity) {
        _quantity = quantity;
        updateView();
    }

    public int getQuantity() {
        return _quantity;
    }

    public void setArticle(Article.Observable article) {
        // Unregister from the old article so it cannot change _packagingUnit after the switch.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        _articleObservable = article;
        if (_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
    }

    public void setPrice(Price.Observable priceObservable) {
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }
        // reset runs before the new observable is attached, so a price it delivers is not wiped
        // afterwards.
        reset();
        _priceObservable = priceObservable;
        if (_priceObservable != null) {
            _priceObservable.addObserver(this, true);
        }
    }

    public void updateView() {
        if (_price != null) {

            // first set total price
            PriceValue totalPrice = _price.getTotalValue(_quantity);
            _yourPriceController.setValueView(totalPrice.getFormattedValueWithCurrency());

            PriceFields fields = _price.getFields();
            // then set surcharges and services
            boolean showYourPrice = false;
            // Surcharges exist only for SoneparDEPriceFields; for other fields the surcharge rows
            // keep their last visibility and the total equals the your-price amount.
            if (fields instanceof SoneparDEPriceFields) {
                PriceEngine engine = App.getInstance().getPriceEngine();
                Long metalSurcharge = ((SoneparDEPriceFields) fields).getMetalSurcharge();
                if (metalSurcharge != null) {
                    // set metal surcharge
                    PriceValue metalSurchargeValue = new DefaultPriceValue(engine,
                            metalSurcharge.longValue());
                    // The metal surcharge is per unit: for example 120 per unit at quantity 3 adds
                    // 360 to the total.
                    metalSurchargeValue = metalSurchargeValue.multiply(_quantity);
                    _metalSurchargeController.setValueView(String.valueOf(
                            metalSurchargeValue.getFormattedValueWithCurrency()));
                    _metalSurchargeController.setVisibility(View.VISIBLE);
                    showYourPrice = true;
                    totalPrice = totalPrice.addValue(metalSurchargeValue);
                } else {
                    _metalSurchargeController.setVisibility(View.GONE);
                }

                Long cuttings = ((SoneparDEPriceFields) fields).getCuttingCosts();
                if (cuttings != null && (_packagingUnit != null)) {
                    // Cutting costs are waived when the quantity is a whole multiple of the
                    // packaging unit: with unit 5, quantity 10 gives 10 % 5 = 0 and a cost of 0,
                    // while quantity 7 leaves 2 and charges the full cutting cost once, not per
                    // unit. A packaging unit quantity of 0 makes the modulo throw
                    // ArithmeticException.
                    if (_quantity % _packagingUnit == 0) {
                        cuttings = 0l;
                    }
                    PriceValue cuttingCostValue = new DefaultPriceValue(engine,
                            cuttings.longValue());
                    _cuttingCostController.setValueView(String.valueOf(
                            cuttingCostValue.getFormattedValueWithCurrency()));
                    // The row stays visible even when the cost is waived, showing a zero amount.
                    _cuttingCostController.setVisibility(View.VISIBLE);
                    showYourPrice = true;
                    totalPrice = totalPrice.addValue(cuttingCostValue);
                } else {
                    _cuttingCostController.setVisibility(View.GONE);
                }
            }
            // Your price is shown only when at least one surcharge row is, since otherwise it
            // equals the total.
            _yourPriceController.setVisibility(showYourPrice ? View.VISIBLE : View.GONE);
            _totalPriceController.setValueView(totalPrice.getFormattedValueWithCurrency());
        }
    }

    /**
     * Clears the stored price and the values of all four rows; row visibility is left as it is.
     */
    protected void reset() {
        _price = null;
        _yourPriceController.reset();
        _metalSurchargeController.reset();
        _cuttingCostController.reset();
        _totalPriceController.reset();
    }


}
