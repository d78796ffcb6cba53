/*
 * Builds the view of the position edit dialog: init keeps the context, quantity, edit config and
 * the dialog args' article and price, then createView inflates the dialog layout, puts a price
 * controller into its footer and a swipe quantity editor into its quantity area. Both children are
 * handed the same Quantity object, and the price comes either from a loader for the article or
 * from the args. init must run before getView or setCallback, which only read what it built.
 */
package com.pelmeria.sonepar.de.component.common.positionedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.positionedit.PositionDialogArgs;
import com.pelmeria.android.component.common.positionedit.PositionEditController;
import com.pelmeria.android.component.common.positionedit.PositionQuantityPriceController;
import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditConfig;
import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditController;
import com.pelmeria.android.component.common.positionedit.quantityedit.SwipeQuantityEditController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.sonepar.de.model.shop.price.SoneparDEFetchAlwaysPriceLoader;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The annotation registers this class with the component factory as the PositionEditController for
 * the commerce/wholesale/de path.
 */
@Product(path = "commerce/wholesale/de", productId = PositionEditController.class)
public class SoneparDEPositionEditViewController implements PositionEditController {
    protected static final boolean LOG_DEBUG = false;

    private Article.Observable _article;
    private PriceLoader _priceLoader;
    private Price.Observable _price;
    private Context _context;
    private View _view;
    private Quantity _quantity;
    private QuantityEditConfig _quantityEditConfig;
    private QuantityEditController _quantityEditController;
    private PositionQuantityPriceController _priceController;

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void init(Context context, Position position,
            Quantity quantity, QuantityEditConfig quantityEditConfig,
            PositionDialogArgs args, EventHandler parent) {
        _context = context;
        _quantity = quantity;
        _quantityEditConfig = quantityEditConfig;
        _article = args.getArticle();
        _price = args.getPrice();

        // Without an article there is no id to load a price for; _priceLoader then stays null and
        // createView shows the price handed in the args, if any (such as a quote's fixed price).
        if (_article != null) {
            // A fresh loader is made on each init, keyed by the article id; createView prefers the
            // price it loads over any price in the args.
            _priceLoader = new SoneparDEFetchAlwaysPriceLoader(_article.getArticleId());
        }

        // Must run last: createView reads _article, _priceLoader, _price, _quantity and
        // _quantityEditConfig, all assigned above.
        _view = createView();
    }

    @Override
    public void setCallback(QuantityEditController.Callback callback) {
        // Only valid after init, since the editor is created in createView; called earlier,
        // _quantityEditController is still null and this throws NullPointerException.
        _quantityEditController.setCallback(callback);
    }

    private View createView() {
        Context context = _context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewGroup rootView = (ViewGroup)layoutInflater.inflate(R.layout.position_edit_dialog, null);

        ViewGroup footerContainer = (ViewGroup) rootView.findViewById(R.id.footer);
        ViewGroup listViewContainer = (ViewGroup) rootView.findViewById(R.id.quantity_edit_view);

        // Resolved through the factory, so the footer implementation depends on the registered
        // product, such as SoneparDEPositionQuantityPriceController for this path.
        _priceController = Factory.instance.create(PositionQuantityPriceController.class, context);

        // init has to come first: in the Sonepar implementation it inflates the views and builds
        // the sub-controllers that setArticle, setPrice and setQuantity write to.
        _priceController.init(context);
        // The article goes in before the price because the Sonepar header only forwards a price
        // once setArticle has created its picker for a standard article.
        _priceController.setArticle(_article);
        if (_priceLoader != null) {
            Price.Observable price = _priceLoader.loadPrice();
            _priceController.setPrice(price);
        } else if (_price != null) {
            _priceController.setPrice(_price);
        }
        _priceController.setQuantity(_quantity);
        footerContainer.addView(_priceController.getView());

        // The editor gets the same Quantity instance as the price footer, which observes it.
        _quantityEditController = new SwipeQuantityEditController(context);
        _quantityEditController.setConfig(_quantityEditConfig);
        _quantityEditController.setQuantity(_quantity);
        listViewContainer.addView(_quantityEditController.getView());

        return rootView;
    }
}
