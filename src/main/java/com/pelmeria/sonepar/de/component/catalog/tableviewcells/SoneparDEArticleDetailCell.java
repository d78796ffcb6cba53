package com.pelmeria.sonepar.de.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.SupplierArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleDetailButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleDetailIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.sonepar.de.component.catalog.SoneparDEAddToBasketDialogStrategy;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.PriceDisplayUnitController;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.SoneparDEArticleNumberAndManufacturerAgreementController;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.SoneparDESalesUnitController;
import com.pelmeria.sonepar.de.lib.R;

/**
 * A cell, represents the content of an article detail cell.
 */

public class SoneparDEArticleDetailCell implements Cell {
    /**
     * Set once by the constructor through setView and returned unchanged by getView, so every
     * model bound later reuses this one inflated view.
     */
    private View _view; // a reference to the cells view

    private Context _context;
    private CellConfiguration _config;
    /**
     * Replaced on every setCellModel call; the cast there throws ClassCastException for anything
     * but a StandardArticle.
     */
    private StandardArticle _model; // the article model of the cell

    private ArticleDetailIconController _iconController; // a reference to the icon controller
    /**
     * Final, unlike the other controllers, so it can only be assigned in the constructor.
     */
    private final SoneparDEArticleNumberAndManufacturerAgreementController _numberAndManufacturerAgreementController; // a reference to the number and logo controller
    private SupplierArticleNumberController _supplierArticleNumberController; // a reference to the supplier article number view controller
    private PriceDisplayUnitController _priceDisplayUnitController; // a reference to the price display unit controller

    private SoneparDESalesUnitController _salesUnitController; // a reference to the sales unit controller
    private ArticleButton _articleButton;

    /**
     * Creates a new instance of this class using a given context to inflate the layout resource.
     * The event handler is passed to the icon controller. The configuration provides the
     * tracking information of the article button.
     * @param context The context to inflate the layout resources.
     * @param eventHandler the event handler used by the icon controller.
     * @param config the cell configuration
     */
    @SuppressLint("InflateParams")
	public SoneparDEArticleDetailCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        // Inflate the layout resource.
        _context = context;
        // Must be stored before the click strategy is built, which reads the track category and
        // context from it.
        _config = config;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params are not applied here; the list
        // that hosts getView decides them, which is why the lint warning is suppressed.
        View view = inflater.inflate(R.layout.list_item_article_detail, null);

        // Obtain view references.
        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);

        TextView supplierArticleNumber = (TextView) view.findViewById(R.id.supplier_article_number);
        TextView priceDisplayUnit = (TextView) view.findViewById(R.id.price_display_unit);
        TextView salesUnit = (TextView) view.findViewById(R.id.sales_unit);

        // Create the view controllers.
        _iconController = new ArticleDetailIconController(context, iconFrame, eventHandler);
        // Gets the whole cell view rather than one child, so it looks up its own views inside this
        // layout.
        _numberAndManufacturerAgreementController = new SoneparDEArticleNumberAndManufacturerAgreementController(context, view);
        _supplierArticleNumberController = new SupplierArticleNumberController(context, supplierArticleNumber);
        _priceDisplayUnitController = new PriceDisplayUnitController(context, priceDisplayUnit);
        _salesUnitController = new SoneparDESalesUnitController(context, salesUnit);
        _articleButton = new ArticleDetailButton(_context, buttonFrame);
        // Detail cells always use the add-to-basket dialog strategy; unlike the list position cell
        // there is no edit-mode branch here.
        ArticleButtonClickStrategy articleButtonClickStrategy = new SoneparDEAddToBasketDialogStrategy();
        articleButtonClickStrategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
        _articleButton.setClickStrategy(articleButtonClickStrategy);
        // Stored last, so getView returns the view only after every controller has been wired to
        // it.
        setView(view);
    }

    /**
     * @see Cell#getView()
     */
    @Override
    public View getView() {
        return _view;
    }

    /**
     * @see Cell#setCellModel(Object)
     */
    @Override
    public void setCellModel(Object model) {
        // Store the model.
        _model = (StandardArticle) model;

        // Set the model for the view controllers.
        Article.Observable articleObservable = _model.getObservable();

        // Every controller is handed the same observable, so all parts of the cell show the same
        // article; a second call with a new model rebinds all of them.
        _iconController.setArticle(articleObservable); 
        _numberAndManufacturerAgreementController.setArticle(articleObservable); 
        _supplierArticleNumberController.setArticle(articleObservable); 
        _priceDisplayUnitController.setArticle(articleObservable); 
        _salesUnitController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        // The stock comes from loadStock on the observable rather than from the stored model.
        _articleButton.setStock(articleObservable.loadStock());
    }

    private void setView(View view) {
        _view = view;
    }

}
