/*
 * Turns an article and its optional stock into a delivery line, a pickup line, text colors and
 * pickup visibility, and pushes them to the availability cell. updateView stores its inputs and
 * picks one state branch. That branch writes _deliveryText and _pickupText and changes colors and
 * visibility directly on the shared _style object. updateEnabled then sets the caret, and
 * applyValues copies the texts and reapplies the whole style. assemble must run first, because it
 * creates the UI, the style and the cached resources that every other method reads.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ArticleAvailabilityController.class)
public class DefaultArticleAvailabilityController implements ArticleAvailabilityController, ComponentAssembly {

    /**
     * Injected before assemble runs, which reads its resources right away.
     */
    @Inject
    protected @NonNull
    Context _context;
    protected Resources _resources;
    protected Article _article;
    protected Stock _stock;

    protected ArticleAvailabilityUI _availabilityUI;
    /**
     * Each setter method changes this one style instance in place. Its changes reach the screen
     * only when applyValues calls applyStyle.
     */
    protected ArticleAvailabilityStyle _style;

    /**
     * In the locked, loading and unknown branches, _pickupText keeps its previous value and is not
     * cleared. Pickup is hidden in those cases instead.
     */
    protected String _deliveryText;
    protected String _pickupText;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _resources = _context.getResources();

        _availabilityUI = componentFactory.create(ArticleAvailabilityUI.class);
        _style = componentFactory.create(ArticleAvailabilityStyle.class);
        // Gives the UI this controller's style before the first updateView, replacing the default
        // style the UI built for itself.
        _availabilityUI.applyStyle(_style);

        _deliveryText = "";
        _pickupText = "";
    }

    @Override
    public ComponentUI getCell() {
        return _availabilityUI;
    }

    @Override
    public boolean isEnabled() {
        // A stock that is still loading or unavailable still counts as enabled. Only a missing
        // article, a missing stock or a locked article turns the caret off.
        return _stock != null && _article != null && !_article.isLocked();
    }

    @Override
    public void updateView(Article article, @Nullable Stock stock) {
        _article = article;
        _stock = stock;
        // A null stock skips every stock check and shows the unknown state.
        if (_stock != null) {
            setValuesByStock();
        } else {
            setUnknownValues();
        }
        // Must run before applyValues, because the caret visibility set here is only applied by
        // the applyStyle call inside applyValues.
        updateEnabled();
        applyValues();
    }

    protected void setValuesByStock() {
        // A locked article takes precedence over any stock state. This method expects both
        // _article and _stock to be non-null, and updateView guarantees the stock.
        if (_article.isLocked()) {
            setLockedValues();
        } else if (_stock.isAvailable()) {
            setDeliveryByStock();
            setPickupByStock();
        } else if (_stock.isLoading()) {
            setStockLoadingValues();
        } else {
            setUnknownValues();
        }
    }

    protected void updateEnabled() {
        int caretVisibility = isEnabled() ? View.VISIBLE : View.GONE;
        _style.getCellContainerStyle().setCaretVisibility(caretVisibility);
    }

    protected void applyValues() {
        _availabilityUI.setDelivery(_deliveryText);
        _availabilityUI.setPickup(_pickupText);
        _availabilityUI.applyStyle(_style);
    }

    protected void setDeliveryByStock() {
        // Delivery depends only on central warehouses. For example, a total of 0 gives the
        // out-of-stock text even when stores hold stock.
        int deliveryStock = _stock.getTotalQuantityForCentralWarehouses();
        if (deliveryStock > 0) {
            setDeliveryInStock();
        } else {
            setDeliveryOutOfStock();
        }
    }

    protected void setPickupByStock() {
        int pickupDefaultStore = _stock.getQuantityForDefaultStoreWarehouse();
        int pickupPreferredStores = _stock.getTotalQuantityForPreferredStoreWarehouses();
        int pickupOtherStores = _stock.getTotalQuantityForOtherStoreWarehouses();

        // The default store and the preferred stores both count as the home store. For example,
        // default 0, preferred 3 and other 5 gives the home-store text, because the first test
        // already passes.
        if (pickupDefaultStore > 0 || pickupPreferredStores > 0) {
            setPickupHomeStoreInStock();
        } else if (pickupOtherStores > 0) {
            setPickupOtherStoreInStock();
        } else {
            setPickupOutOfStock();
        }
        // Runs in all three branches, since an earlier locked, loading or unknown update may have
        // hidden pickup.
        setPickupVisible();
    }

    protected void setDeliveryInStock() {
        setTextColorInStock(_style.getDeliveryStyle());
        _deliveryText = _resources.getString(R.string.delivery_on_stock);
    }

    protected void setDeliveryOutOfStock() {
        setTextColorOutOfStock(_style.getDeliveryStyle());
        _deliveryText = _resources.getString(R.string.delivery_out_of_stock);
    }

    protected void setPickupHomeStoreInStock() {
        setTextColorInStock(_style.getPickupStyle());
        _pickupText = _resources.getString(R.string.pickup_home_store);
    }

    protected void setPickupOtherStoreInStock() {
        setTextColorInStock(_style.getPickupStyle());
        _pickupText = _resources.getString(R.string.pickup_other_store);
    }
    
    protected void setPickupOutOfStock() {
        setTextColorOutOfStock(_style.getPickupStyle());
        _pickupText = _resources.getString(R.string.no_pickup);
    }

    /**
     * Only the delivery line carries text here. The locked message uses the disabled color.
     */
    protected void setLockedValues() {
        setTextColorDisabled(_style.getDeliveryStyle());
        _deliveryText = _resources.getString(R.string.stock_article_locked);
        setPickupGone();
    }

    protected void setStockLoadingValues() {
        setTextColorUnknown(_style.getDeliveryStyle());
        _deliveryText = _resources.getString(R.string.resource_loading_placeholder);
        setPickupGone();
    }

    protected void setUnknownValues() {
        setTextColorUnknown(_style.getDeliveryStyle());
        _deliveryText = _resources.getString(R.string.stock_unknown);
        setPickupGone();
    }

    /**
     * Sets the color on the style only. The label changes when the style is applied.
     */
    protected void setTextColorInStock(TextStyle textStyle) {
        textStyle.setTextColor(_resources.getColor(R.color.quantity_inStockDelivery));
    }

    protected void setTextColorOutOfStock(TextStyle textStyle) {
        textStyle.setTextColor(_resources.getColor(R.color.quantity_outOfStock));
    }

    protected void setTextColorDisabled(TextStyle textStyle) {
        textStyle.setTextColor(_resources.getColor(R.color.quantity_disabled));
    }

    protected void setTextColorUnknown(TextStyle textStyle) {
        textStyle.setTextColor(_resources.getColor(R.color.quantity_unknown));
    }

    protected void setPickupVisible() {
        _style.getPickupStyle().setVisibility(View.VISIBLE);
    }

    protected void setPickupGone() {
        _style.getPickupStyle().setVisibility(View.GONE);
    }
}
