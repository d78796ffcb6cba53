/*
 * Binds a quote position to a PositionItemUI row, filling a PositionItemModel with article data,
 * quantity, stock colour, formatted price and an icon. The model is pushed to the UI after each
 * change. assemble must run first: it creates the UI, model, icon loader, stock strategy and price
 * formatter, and registers for price visibility changes. setViewModel then listens for quantity
 * changes on the bound position, so the row updates its price and quantity. The icon arrives
 * asynchronously through onBitmapAvailable. The item can be rebound to another position, and each
 * rebind moves the quantity listener to the new position.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.item.position;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.OnQuantityChangedListener;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.resources.SoneparDEPrice;
import com.pelmeria.sonepar.de.resources.SoneparDEStandardArticleFields;
import com.pelmeria.sonepar.de.shop.component.quotes.QuoteStockVisualizationStrategy;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit.StaticGrossNetPrice;
import com.pelmeria.sonepar.de.shop.component.quotes.util.QuotePositionIconLoader;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;
import com.pelmeria.sonepar.de.shop.ui.PositionItemModel;
import com.pelmeria.sonepar.de.shop.ui.PositionItemUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.PriceFormatter;

@Product(path = "commerce/wholesale/de/shop", productId = QuotePositionItem.class)
public class DefaultQuotePositionItem implements QuotePositionItem, ComponentAssembly, QuotePositionIconLoader.OnBitmapAvailableListener, PriceVisibilityListener, OnQuantityChangedListener {
    private QuotePositionIconLoader _iconLoader;
    private PositionItemUI _itemUI;
    private PositionItemModel _viewModel;
    @Inject
    private Context _context;
    private QuoteStockVisualizationStrategy _stockVisualizationStrategy;
    private PriceFormatter _priceTransformer;
    /**
     * Stock copied from the position at bind time. Quantity updates compare against this value
     * rather than reading the position again.
     */
    private long _stock;
    /**
     * Position currently bound, which is also the one this item is registered on as a quantity
     * listener.
     */
    private QuotePosition _model;

    @Override
    public ComponentUI getView() {
        return _itemUI;
    }

    /**
     * Unregisters from the previously bound position first. Otherwise a reused row would keep
     * reacting to quantity changes of a position it no longer shows.
     */
    @Override
    public void setViewModel(QuotePosition position) {
        if (_model != null) {
            _model.removeQuantityChangedListener(this);
        }
        _model = position;
        _stock = position.getStock();
        StandardArticle article = position.getArticle();
        SoneparDEStandardArticleFields fields = (SoneparDEStandardArticleFields) article.getFields();
        _viewModel.badge = fields.getEnergyEfficiencyBadge();
        _viewModel.name = article.getName();
        _viewModel.number = article.getNumber();
        _viewModel.unit = getPriceDisplayUnit(article);
        _viewModel.basketDrawable = ButtonResourceUtil.getButtonDrawable(_context, 7, R.style.QuantityButton);
        _viewModel.quantityColor = ButtonResourceUtil.getTextColor(_context, 7);
        int maximumAvailableStock = article.getMaximumPerOrder();
        updateModelWithQuantity(position.getQuantity());
        // This stock colour is computed from the stock and the requested quantity, matching the
        // colour set by updateModelWithQuantity just above.
        int state = _stockVisualizationStrategy.getState(_model.getStock(), position.getQuantity());
        _viewModel.checkboxColor = ButtonResourceUtil.getTextColor(_context, state);

        // Clears the previous icon before the asynchronous load, so a rebound row shows no icon
        // until onBitmapAvailable delivers the new bitmap.
        _viewModel.icon = null;
        _iconLoader.loadIcon(position, this);
        updatePrice(_model);
        _itemUI.setModel(_viewModel);
        // The listener is added only after the model is fully built and pushed to the UI.
        position.addQuantityChangedListener(this);
    }

    /**
     * Reformats the price from the bound position and recolours the quantity against the cached
     * stock. It then pushes the updated model once.
     */
    @Override
    public void onQuantityChanged(int newQuantity) {
        updatePrice(_model);
        updateModelWithQuantity(newQuantity);
        _itemUI.setModel(_viewModel);
    }

    /**
     * Both flags are ignored. Only the unit label is rebuilt from the bound article, so this
     * expects setViewModel to have set _model beforehand.
     */
    @Override
    public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible) {
        updateModelWithPriceVisibility();
    }

    @Override
    public void setSelectionModel(SelectionModel<QuotePosition> selectionModel) {
        _viewModel.selectionModel = selectionModel;
        _itemUI.setModel(_viewModel);
    }

    /**
     * Creates every collaborator used by setViewModel, so it must run before any binding. The
     * price visibility registration means onPriceVisibilityChanged can fire as soon as assembly
     * ends.
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _itemUI = factory.create(PositionItemUI.class);
        _viewModel = new PositionItemModel();
        _iconLoader = new QuotePositionIconLoader(_context);
        _stockVisualizationStrategy = new QuoteStockVisualizationStrategy();
        _priceTransformer = factory.create(PriceFormatter.class);
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, false);

    }

    @Override
    public void onBitmapAvailable(Bitmap result) {
        _viewModel.icon = result;
        _itemUI.setModel(_viewModel);
    }

    /**
     * Wraps the position's price in a StaticGrossNetPrice and formats it with the article's price
     * display unit. It then reads back the formatted string. Callers push the model to the UI
     * afterwards.
     */
    private void updatePrice(QuotePosition position) {
        SoneparDEPrice price = position.getPrice();
        StaticGrossNetPrice staticGrossNetPrice = new StaticGrossNetPrice(price);
        _priceTransformer.update(staticGrossNetPrice, position.getArticle().getPriceDisplayUnit());
        _viewModel.price = _priceTransformer.getFormattedPrice();
    }

    /**
     * The stock strategy maps stock and requested quantity to a state, which picks the checkbox
     * text colour. The quantity is stored as its decimal text, for example 12 becomes "12".
     */
    private void updateModelWithQuantity(int newQuantity) {
        int state = _stockVisualizationStrategy.getState(_stock, newQuantity);
        _viewModel.checkboxColor = ButtonResourceUtil.getTextColor(_context, state);
        _viewModel.quantity = String.valueOf(newQuantity);
    }

    /**
     * Returns null when the article has no price display unit. Otherwise it returns the short unit
     * label from resources, then ": ", then the unit's name.
     */
    private String getPriceDisplayUnit(StandardArticle article) {
        String unit = null;
        Unit displayUnit = article.getPriceDisplayUnit();
        if (displayUnit != null) {
            unit = _context.getString(R.string.price_display_unit_short) + ": " + displayUnit.getName();
        }
        return unit;
    }

    private void updateModelWithPriceVisibility() {
        StandardArticle article = _model.getArticle();
        _viewModel.unit = getPriceDisplayUnit(article);
        _itemUI.setModel(_viewModel);
    }
}
