/*
 * Shows the price footer of the position edit dialog: init inflates its layout and builds a header
 * controller over the whole view and an overview controller over the price_overview container. The
 * article and price passed in are forwarded to both sub-controllers, while this class itself
 * observes the article for its base unit and the Quantity for its value, and writes both into the
 * unit and quantity text views. init must run before any setter.
 */
package com.pelmeria.sonepar.de.component.common.positionedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.common.positionedit.PositionQuantityPriceController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = PositionQuantityPriceController.class)
public class SoneparDEPositionQuantityPriceController implements
        PositionQuantityPriceController, QuantityObserver,
        ArticleObserver {

    private SoneparDEPriceOverviewController _overviewController;
    private TextView _unitView;
    private TextView _quantityView;
    private ViewGroup _view;
    protected String _baseUnit;
    private Article.Observable _article;
    protected SoneparDEPriceHeaderController _headerController;
    private Quantity _quantity;
    private int _quantityValue;

    @Override
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        _view = (ViewGroup) inflater.inflate(R.layout.sonepar_de_position_dialog_price,
                null);

        ViewGroup priceOverviewContainer = (ViewGroup) _view
                .findViewById(R.id.price_overview);
        // The header gets the whole view because it looks up its own containers (combined price,
        // packaging unit, price unit) by id inside it.
        _headerController = new SoneparDEPriceHeaderController(context, _view);
        _overviewController = new SoneparDEPriceOverviewController(context,
                priceOverviewContainer);

        _quantityView = (TextView) _view.findViewById(R.id.quantity);
        _unitView = (TextView) _view.findViewById(R.id.unit);

    }

    @Override
    public ViewGroup getView() {
        return _view;
    }

    @Override
    public void onArticleUnavailable(int id, int state, int error) {
        // do nothing
    }

    @Override
    public void onArticleUpdated(Article article) {
        _baseUnit = article.getBaseUnit();
        updateOverviewText();
    }

    @Override
    public void onQuantityUpdated(Quantity quantity, int quantityValue) {
        // The overview recomputes its totals from this value; this class keeps its own copy only
        // for the quantity text.
        _overviewController.onQuantityChanged(quantityValue);
        _quantityValue = quantityValue;
        updateOverviewText();
    }

    @Override
    public void setArticle(Article.Observable article) {
        _headerController.setArticle(article);
        _overviewController.setArticle(article);
        // Detach from the previous article so its later updates cannot overwrite the unit shown
        // for the new one.
        if (_article != null) {
            _article.removeObserver(this);
        }
        // Blank the texts so the old article's unit and quantity are not shown while the new one
        // has not reported yet.
        reset();

        _article = article;
        if (_article != null) {
            _article.addObserver(this, true);
        }
    }

    @Override
    public void setPrice(Price.Observable price) {
        _headerController.setPrice(price);
        _overviewController.setPrice(price);
    }

    @Override
    public void setQuantity(Quantity quantity) {
        if (_quantity != null) {
            _quantity.removeObserver(this);
        }
        _quantity = quantity;
        // quantity must not be null here, unlike the article in setArticle, since it is
        // dereferenced without a check.
        quantity.addObserver(this, true);

    }

    protected void updateOverviewText() {
        _unitView.setText(_baseUnit);
        // Before any quantity update _quantityValue is 0, so the text reads "0".
        _quantityView.setText(String.valueOf(_quantityValue));
    }

    private void reset() {
        // reset values to null
        _quantityView.setText(null);
        _unitView.setText(null);
    }

}
