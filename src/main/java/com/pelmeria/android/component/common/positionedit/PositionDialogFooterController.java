/*
 * Builds a position dialog's summary footer: three label/value rows for base unit price, quantity
 * and total. The rows are kept current from an observed article, an observed price and quantity
 * change notifications. Setting an article subscribes to it, and each article update records its
 * base unit and subscribes to that article's price. Each price or quantity change then recomputes
 * all three rows from the latest price, quantity and base unit. The whole footer is visible only
 * while the current user can see gross or net prices.
 */
package com.pelmeria.android.component.common.positionedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StringUtil;

public class PositionDialogFooterController implements OnQuantityChangedListener, PriceObserver, ArticleObserver,
        PriceVisibilityListener {

    private String _baseUnit;
    private Context _context;
    private LabelValueItemController _baseUnitPriceController;
    private Price _price;
    private Price.Observable _priceObservable;
    private int _quantity;
    private LabelValueItemController _quantityController;
    private LabelValueItemController _totalPriceController;
    private ViewGroup _view;
    private Article.Observable _article;


    @SuppressLint("InflateParams")
    public PositionDialogFooterController(Context context) {
        _context = context;

        // The footer is inflated without a parent, so the caller must attach the view returned by
        // getView. The layout must contain the three row containers looked up below.
        _view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.position_dialog_footer, null);

        _baseUnitPriceController = new LabelValueItemController(context, (ViewGroup)_view.findViewById(R.id.base_unit_price));
        _baseUnitPriceController.setLabelView(R.string.price_title);

        _quantityController = new LabelValueItemController(context, (ViewGroup)_view.findViewById(R.id.quantity));
        _quantityController.setLabelView(R.string.quantity);

        _totalPriceController = new LabelValueItemController(context, (ViewGroup)_view.findViewById(R.id.total_price));
        _totalPriceController.setLabelView(R.string.total);
        _totalPriceController.setTypeface(Typeface.BOLD);

        App app = App.getInstance();
        // The footer starts hidden, and the price visibility listener registered next decides
        // whether it is shown.
        _view.setVisibility(View.GONE);
        app.getCurrentUser().addPriceVisibilityListener(this, true);
    }

    @Override
    public void onArticleUpdated(Article article) {
        _baseUnit = article.getBaseUnit();
        // Each article update replaces the price subscription, which also clears the row values
        // until the new price reports.
        setPrice(article.loadPrice());
    }

    @Override
    public void onArticleUnavailable(int id, int state, int error) {
    }

    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateOverviewText();
    }

    @Override
    public void onPriceUnavailable(int id, int state, int error) {
    }

    @Override
    public void onPriceVisibilityChanged(boolean isGrossPriceVisible, boolean isNetPriceVisible) {
        // Either gross or net visibility is enough to show the footer.
        if (isNetPriceVisible || isGrossPriceVisible) {
            _view.setVisibility(View.VISIBLE);
        } else {
            _view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQuantityChanged(int quantity) {
        _quantity = quantity;
        updateOverviewText();
    }

    public ViewGroup getView() {
        return _view;
    }

    public void setArticle(Article.Observable article) {
        // Detaching the previous source first stops a replaced article from updating this footer.
        // Clearing the rows drops values that belong to the old article.
        if (_article != null) {
            _article.removeObserver(this);
        }
        reset();
        _article = article;
        _article.addObserver(this, true);
    }

    public void setPrice(Price.Observable price) {
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }
        reset();
        _priceObservable = price;
        _priceObservable.addObserver(this, true);
    }

    protected void updateOverviewText() {

        // Until an article reports a base unit, the price row keeps its plain title.
        if (_baseUnit != null) {
            _baseUnitPriceController.setLabelView(R.string.base_unit_price, _baseUnit);
        }

        // The price rows stay unchanged until a price has arrived. Both the unit value and the
        // total are requested for the current quantity, so they are recomputed on every quantity
        // change.
        if (_price != null) {
            _baseUnitPriceController.setValueView(_price.getSingleValue(_quantity).getFormattedValueWithCurrency());
            _totalPriceController.setValueView(_price.getTotalValue(_quantity).getFormattedValueWithCurrency());
        }

        // The quantity row is filled even before any price or unit is known, because _quantity
        // starts at zero.
        String quantity = StringUtil.joinNonEmpty(" ", String.valueOf(_quantity), _baseUnit);
        _quantityController.setValueView(quantity);
    }

    /**
     * Only the values are emptied; labels, including a base unit label, are kept.
     */
    private void reset() {
        _baseUnitPriceController.reset();
        _quantityController.reset();
        _totalPriceController.reset();
    }
}
