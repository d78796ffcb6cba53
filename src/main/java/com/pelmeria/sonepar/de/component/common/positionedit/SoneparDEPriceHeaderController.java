/*
 * Fills the header part of the price footer: the constructor finds the combined price, packaging
 * unit and price unit containers in the given parent, inflates a label/value row into the two unit
 * containers, and hides the price parts when the current user may not see prices. setArticle then
 * fills the rows from a StandardArticle and mounts a factory-made picker price view, and setPrice
 * forwards only to that picker, so a price passed before setArticle is dropped.
 */
package com.pelmeria.sonepar.de.component.common.positionedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.price.PickerHeaderPriceController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Factory;

public class SoneparDEPriceHeaderController {

    @SuppressLint("InflateParams")
    protected SoneparDEPriceHeaderController(Context context, ViewGroup parent) {
        _context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        User user = App.getInstance().getCurrentUser();
        _combinedPriceContainer = (ViewGroup) parent.findViewById(R.id.combined_price);
        ViewGroup packagingUnitContainer = (ViewGroup) parent.findViewById(R.id.packaging_unit);
        _priceUnitContainer = (ViewGroup) parent.findViewById(R.id.price_unit);

        inflater.inflate(R.layout.list_item_label_value, packagingUnitContainer);
        TextView packagingUnitName = (TextView) packagingUnitContainer.findViewById(R.id.label);
        packagingUnitName.setText(R.string.packaging_unit);
        _packagingUnitValue = (TextView) packagingUnitContainer.findViewById(R.id.value);

        inflater.inflate(R.layout.list_item_label_value, _priceUnitContainer);
        TextView priceUnitName = (TextView) _priceUnitContainer.findViewById(R.id.label);
        priceUnitName.setText(R.string.price_display_unit);
        _priceUnitValue = (TextView) _priceUnitContainer.findViewById(R.id.value);

        // Read once at construction; a later change of the user's price visibility is not
        // reflected here.
        if (!user.isPriceVisible()) {
            _combinedPriceContainer.setVisibility(View.GONE);
            _priceUnitContainer.setVisibility(View.GONE);
        }
    }

    private ViewGroup _combinedPriceContainer;
    private PickerHeaderPriceController _pickerHeaderPriceController;
    private ViewGroup _priceUnitContainer;
    private TextView _packagingUnitValue;
    private String _defaultPackagingUnit;
    private TextView _priceUnitValue;
    private Context _context;

    /**
     * Only used by setArticle when no article model is present, so it must be set before that call
     * to have any effect.
     */
    public void setDefaultPackagingUnit(String packagingUnit) {
        _defaultPackagingUnit = packagingUnit;
    }

    public void setArticle(Article.Observable article) {

        Article articleModel = null;
        // A null observable and an observable with no model yet are treated the same: both reach
        // the default-unit branch.
        if (article != null) {
            articleModel = article.getModel();
        }

        if (articleModel instanceof StandardArticle) {
            Unit packagingUnit = ((StandardArticle) articleModel).getPackagingUnit();
            Unit priceUnit = ((StandardArticle) articleModel).getPriceDisplayUnit();

            _pickerHeaderPriceController = Factory.instance
                    .create(PickerHeaderPriceController.class, _context);

            // The picker's own price unit is hidden because this header shows the price unit in
            // its own row.
            _pickerHeaderPriceController.showPriceUnit(false);
            _pickerHeaderPriceController.setArticle(article);
            // getPackagingUnit must not return null for a standard article, or toString throws.
            _packagingUnitValue.setText(packagingUnit.toString());
            _combinedPriceContainer.addView(_pickerHeaderPriceController.getView());
            if (priceUnit != null) {
                _priceUnitValue.setText(priceUnit.toString());
            } else {
                // Hidden instead of left blank, so the row label does not appear without a value.
                _priceUnitContainer.setVisibility(View.GONE);
            }
        } else if (articleModel == null && _defaultPackagingUnit != null) {
            _packagingUnitValue.setText(_defaultPackagingUnit);
        }
    }

    public void setPrice(Price.Observable price) {
        // Without a picker, that is before setArticle or for an article that is not a
        // StandardArticle, the price is ignored; with one, price must be non-null.
        if (_pickerHeaderPriceController != null) {
            Price priceModel = price.getModel();

            // Other price types leave the picker without a price.
            if (priceModel instanceof GrossNetPrice || priceModel instanceof ScalePrice) {
                _pickerHeaderPriceController.setPrice(price);
            }
        }
    }

}
