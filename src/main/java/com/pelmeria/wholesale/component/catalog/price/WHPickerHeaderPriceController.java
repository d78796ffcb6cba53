/*
 * Shows an article's price in a picker header, choosing between a scale price and a simple price
 * sub-controller and rebuilding the subview only when that choice changes. It observes an article
 * for its display unit, a price for gross/net data and the current user for price visibility, and
 * every price or visibility change ends in updateView. assemble must run first, since it sets
 * _user and inflates _view, which updateView and hasScalePrice use. The sub-controller is created
 * on the first updateView that has a price, so the unit and the show-unit flag are kept in fields
 * and reapplied to each new sub-controller.
 */
package com.pelmeria.wholesale.component.catalog.price;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.price.PickerHeaderPriceController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.articledetail.price.CombinedPriceController;
import com.pelmeria.wholesale.component.catalog.articledetail.price.CombinedScalePriceController;
import com.pelmeria.wholesale.component.catalog.articledetail.price.CombinedSimplePriceController;

@Product(path = "commerce/wholesale", productId = PickerHeaderPriceController.class)
public class WHPickerHeaderPriceController
implements PickerHeaderPriceController, ArticleObserver, PriceObserver, PriceVisibilityListener, ComponentAssembly {

    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _componentFactory;

    /**
     * Null until updateView first runs with a price observable. It is replaced, not reused,
     * whenever the scale price state flips.
     */
    private CombinedPriceController _combinedPriceController;

    private User _user;
    private ViewGroup _view;
    private Article.Observable _articleObservable;
    private Price.Observable _priceObservable;
    /**
     * Last known display unit, null when the article is unavailable or has not reported yet. It is
     * kept here so that a newly built sub-controller gets it.
     */
    private Unit _unit;
    /**
     * Boxed so that null can mean no subview has been built yet, which forces the first build.
     */
    private Boolean _hasScalePrice;
    private boolean _showPriceUnit;
    private TextStyle _textStyle;


    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        App app = App.getInstance();
        _user = app.getCurrentUser();
        _view = (ViewGroup)LayoutInflater.from(_context).inflate(R.layout.picker_header_price_frame, null);
        // Registration comes after the inflation because visibility callbacks reach updateView,
        // which touches _view.
        _user.addPriceVisibilityListener(this, true);
    }


    @Override
    public View getView() {
        return _view;
    }


    // ArticleObserver methods -----------------------------------------------------------------

    @Override
    public void onArticleUnavailable(int id, int state, int error) {
        // Clearing the unit passes null on to the sub-controller, if one exists.
        _unit = null;
        updateUnit();
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Only standard articles carry a price display unit, and other article types leave the
        // previous unit as it is.
        if (article instanceof StandardArticle) {
            _unit = ((StandardArticle)article).getPriceDisplayUnit();
            updateUnit();
        }
    }


    // PriceObserver methods ------------------------------------------------------------------

    @Override
    public void onPriceUnavailable(int id, int state, int error) {
        updateView();
    }

    @Override
    public void onPriceUpdated(Price price) {
        updateView();
    }


    // PriceController methods -----------------------------------------------------------------

    @Override
    public void setArticle(Article.Observable articleObservable) {
        // Passing the same observable again is ignored, so this observer is never added twice.
        // Otherwise the old observable is detached before the new one is attached.
        if (articleObservable != _articleObservable) {
            if (_articleObservable != null) _articleObservable.removeObserver(this);
            _articleObservable = articleObservable;
            if (_articleObservable != null) _articleObservable.addObserver(this, true);
        }
    }

    @Override
    public void setPrice(Price.Observable priceObservable) {
        // Same swap as in setArticle, but for the price source, and each price notification then
        // runs updateView.
        if (priceObservable != _priceObservable) {
            if (_priceObservable != null) _priceObservable.removeObserver(this);
            _priceObservable = priceObservable;
            if (_priceObservable != null) _priceObservable.addObserver(this, true);
        }
    }

    @Override
    public void showPriceUnit(boolean show) {
        _showPriceUnit = show;
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible) {
        this.updateView();
    }


    // service methods --------------------------------------------------------------------

    private boolean hasScalePrice(GrossNetPrice grossNetPrice) {
        // Only the best price is checked, and only when the user may see it. For example, with net
        // visible and gross hidden, a best price that is the gross scale price gives false, while
        // an available net scale price gives true. The == checks compare identity, not value.
        Price price = grossNetPrice.getBestPrice();
        if (_user.isGrossPriceVisible() && price == grossNetPrice.getGrossPrice()) {
            price = grossNetPrice.getGrossPrice();
            if (isScalePrice(price)) return true;
        }
        if (_user.isNetPriceVisible() && price == grossNetPrice.getNetPrice()) {
            price = grossNetPrice.getNetPrice();
            if (isScalePrice(price)) return true;
        }
        return false;
    }


    private boolean shouldHideView() {
        // With both gross and net hidden, the header is hidden entirely and the price is not
        // looked at.
        return (!_user.isGrossPriceVisible() && !_user.isNetPriceVisible());
    }


    private boolean isPriceReady(Price price) {
        return price != null && price.isAvailable();
    }


    private boolean isScalePrice(Price price) {
        // An unavailable scale price counts as no scale price.
        return isPriceReady(price) && (price instanceof ScalePrice);
    }


    private void updateUnit() {
        // Before the first build there is no sub-controller, and the stored _unit is applied when
        // updateView creates one.
        if (_combinedPriceController != null) {
            _combinedPriceController.setPriceDisplayUnit(_unit);
        }
    }

    private void updateView() {
        if (shouldHideView()) {
            _view.setVisibility(View.GONE);
        } else {
            if (_priceObservable != null) {
                // The price model is cast to GrossNetPrice, and any other type throws
                // ClassCastException.
                GrossNetPrice grossNetPrice = (GrossNetPrice)_priceObservable.getUnsafeModel();
                boolean hasScalePrice = hasScalePrice(grossNetPrice);

                // Rebuild the subview only if the scale price indicator changes
                if (_hasScalePrice == null || hasScalePrice != _hasScalePrice) {
                    _hasScalePrice = hasScalePrice;

                    _view.removeAllViews();
                    if (_hasScalePrice) {
                        _combinedPriceController = _componentFactory.create(CombinedScalePriceController.class);
                    } else {
                        _combinedPriceController = _componentFactory.create(CombinedSimplePriceController.class);
                    }
                    // Each new sub-controller is set up the same way: best price only, plus the
                    // stored unit.
                    _combinedPriceController.showBestPriceOnly(true);
                    _combinedPriceController.setPriceDisplayUnit(_unit);
                    _view.addView(_combinedPriceController.getRoot());
                }
                // The show-unit flag and the price are pushed on every update, not only on a
                // rebuild.
                _combinedPriceController.showPriceUnit(_showPriceUnit);
                _combinedPriceController.setPrice(grossNetPrice);
            }
            // The view is also made visible when no price observable is set, and then the subview
            // is left as it was.
            _view.setVisibility(View.VISIBLE);
        }
    }


}
