/*
 * Builds one catalog list row for a standard article. The constructor inflates the row layout
 * once, finds its child views and hands each one to its own controller: icon, number with
 * manufacturer-agreement notice, name, price display unit, add-to-basket button, price and
 * energy-efficiency badge. setCellModel later feeds every controller the same article observable,
 * so the cell itself holds no display logic. The constructor runs before setCellModel, and
 * setCellModel can be called again to rebind the same views to another article.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.DefaultArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.sonepar.de.component.catalog.SoneparDEAddToBasketDialogStrategy;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.PriceDisplayUnitController;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.SoneparDEArticleNumberAndManufacturerAgreementController;
import com.pelmeria.sonepar.de.component.energyefficiency.EnergyEfficiencyController;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.SimplePriceController;

public class SoneparDEStandardArticleCell implements Cell
{
    private View _view;

    private StandardArticle _model;

    private ArticleIconController _iconController;

    private SoneparDEArticleNumberAndManufacturerAgreementController _numberAndManufacturerAgreementController;

    private ArticleNameController _nameController;

    private PriceDisplayUnitController _priceDisplayUnitController;

    private ArticleButton _articleButton;

    private EnergyEfficiencyController _energyEfficiencyController;

    private SimplePriceController _priceController;

    /**
     * Source of the tracking category and context handed to the basket button's click strategy;
     * read only in the constructor.
     */
    private CellConfiguration _config;

    private Context _context;

    //=========================================================================
    // C'Tor
    //=========================================================================
    @SuppressLint("InflateParams")
    public SoneparDEStandardArticleCell(Context context, EventHandler eventHandler, CellConfiguration config)
    {
        _context = context;
        _config = config;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout_ attributes from the XML are not applied
        // here; the view only gets a parent when the caller of getView attaches it.
        View view = inflater.inflate(R.layout.list_item_article, null);
        // Every lookup goes through the inflated root, and each cast assumes the layout declares
        // that id with a matching view type; otherwise the cast throws.
        ViewGroup iconFrame = (ViewGroup)view.findViewById(R.id.icon_frame);
        TextView nameView = (TextView)view.findViewById(R.id.name);
        TextView priceDisplayUnitView=(TextView)view.findViewById(R.id.unit);
        ViewGroup articleButtonFrame = (ViewGroup)view.findViewById(R.id.button_frame);
        TextView priceView = (TextView)view.findViewById(R.id.price);
        FrameLayout energyEfficiencyView = (FrameLayout)view.findViewById(R.id.energy_efficiency_badge);

        _energyEfficiencyController = new EnergyEfficiencyController(_context,energyEfficiencyView);
        _iconController = new ArticleIconController(context, iconFrame);
        // Receives the whole row rather than one child view, because it looks up both the number
        // view and the manufacturer-agreement view itself.
        _numberAndManufacturerAgreementController = new SoneparDEArticleNumberAndManufacturerAgreementController(context, view);
        _nameController = new ArticleNameController(context, nameView);
        _priceDisplayUnitController=new PriceDisplayUnitController(_context,priceDisplayUnitView);

        //-------------------------------------------------------------------------------------------
        // setup add-to-basket button
        //-------------------------------------------------------------------------------------------
        ArticleButtonClickStrategy articleButtonClickStrategy = new SoneparDEAddToBasketDialogStrategy();
        // Track info is set on the strategy before the strategy is handed to the button, so every
        // click already carries the configured category and context.
        articleButtonClickStrategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
        _articleButton = new DefaultArticleButton(_context, articleButtonFrame);
        _articleButton.setClickStrategy(articleButtonClickStrategy);

        //-------------------------------------------------------------------------------------------
        _priceController = Factory.instance.create(SimplePriceController.class, _context);
        _priceController.setPriceView(priceView);

        // Stored last, after every controller is wired to its part of this view, so getView
        // returns a fully set-up row.
        setView(view);
    }

    //=========================================================================
    // Cell Implementation
    //=========================================================================
    @Override
    public View getView()
    {
        return _view;
    }

    /**
     * Expects a StandardArticle, and any other model type fails the cast with a
     * ClassCastException. One observable from the model drives every controller, while stock and
     * price are fetched from it through loadStock and loadPrice and passed on as separate values.
     * Each call replaces what the controllers show, so the same cell can be reused for another
     * article.
     */
    @Override
    public void setCellModel(Object model)
    {
        _model = (StandardArticle)model;

        Article.Observable observable = _model.getObservable();

        _iconController.setArticle(observable);

        _nameController.setArticle(observable);

        _numberAndManufacturerAgreementController.setArticle(observable);

        _priceDisplayUnitController.setArticle(observable);

        _articleButton.setArticle(observable);
        _articleButton.setStock(observable.loadStock());

        Price.Observable price = observable.loadPrice();
        _priceController.setPrice(price);
        // The unit is read from the model object itself rather than through the observable used
        // for everything else.
        _priceController.setPriceDisplayUnit(_model.getPriceDisplayUnit());

        _energyEfficiencyController.setArticle(observable);
    }

    //=========================================================================
    // Private
    //=========================================================================
    private void setView(View view)
    {
        _view = view;
    }
}
