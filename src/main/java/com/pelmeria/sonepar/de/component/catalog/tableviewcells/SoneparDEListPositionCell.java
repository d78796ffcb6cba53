package com.pelmeria.sonepar.de.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.sonepar.de.component.catalog.SoneparDEAddToBasketDialogStrategy;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.SoneparDEArticleNumberAndManufacturerAgreementController;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.SoneparDESalesUnitController;
import com.pelmeria.sonepar.de.component.energyefficiency.EnergyEfficiencyController;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.SimplePriceController;

/**
 * A cell, represents the content of an article list item.
 */

public class SoneparDEListPositionCell implements Cell, ArticleObserver {

    private View _view; // reference to the cell's view
    private PositionCellModel _model; // the model of the cell
    /**
     * Holds the article this cell is registered with as observer, so a recycled cell can
     * unregister from the old one before observing the next.
     */
    private Article.Observable _articleObservable; // the currently observed article

    private CellConfiguration _config;

    private Context _context;

    private ArticleIconController _iconController; // reference to the icon controller
    private ArticleNameController _nameController; // reference to the article name controller
    private SoneparDESalesUnitController _salesUnitController; // reference to the sales unit controller
    private SoneparDEArticleNumberAndManufacturerAgreementController _numberAndManufacturerAgreementController; // reference to the article number and logo controller
    private SimplePriceController _priceController; // reference to the position price controller

    private CheckBoxController _checkBoxController;
    private ArticleButton _articleButton; // reference to the article button controller

    private EnergyEfficiencyController _energyEfficiencyController;


    /**
     * Creates a new instance of this class using a given context to inflate the layout resource.
     * The configuration provides the tracking information of the article button and the mode,
     * which selects the button type and the visibility of the check box.
     * @param context The context to inflate the layout resources.
     * @param eventHandler the event handler (not used by this cell).
     * @param config the cell configuration
     */
    @SuppressLint("InflateParams")
	public SoneparDEListPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
    	_context = context;
    	_config = config;

        // Inflate the layout resource.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Shares the list_item_article layout with the order cell; a null parent leaves the layout
        // params to the hosting list.
        View view = inflater.inflate(R.layout.list_item_article, null);

        // Obtain view references.
        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView unit = (TextView) view.findViewById(R.id.unit);
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        TextView price = (TextView) view.findViewById(R.id.price);
        FrameLayout energyEfficiencyBadge = (FrameLayout) view.findViewById(R.id.energy_efficiency_badge);
        _energyEfficiencyController = new EnergyEfficiencyController(_context, energyEfficiencyBadge);

        // Create the view controllers.
        _iconController = new ArticleIconController(context, iconFrame); 
        _nameController = new ArticleNameController(context, name);
        _salesUnitController = new SoneparDESalesUnitController(_context, unit);
        _numberAndManufacturerAgreementController = new SoneparDEArticleNumberAndManufacturerAgreementController(context, view); 

        ArticleButtonClickStrategy articleButtonClickStrategy;
        // Mode 1 is edit mode: it selects the edit button and edit-position strategy, and also
        // shows the checkbox below.
        boolean editMode = _config.getMode() == 1;
        if (editMode) {
        	_articleButton = new ListPositionEditButton(_context, buttonFrame);
            articleButtonClickStrategy = new EditPositionStrategy();
        } else {
        	_articleButton = new ListPositionButton(_context, buttonFrame);
            articleButtonClickStrategy = new SoneparDEAddToBasketDialogStrategy();
        }
        articleButtonClickStrategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
        _articleButton.setClickStrategy(articleButtonClickStrategy);

        _priceController = Factory.instance.create(SimplePriceController.class, _context);
        _priceController.setPriceView(price);
        
        // Without a checkbox frame the controller stays null, and setCellModel then throws on
        // setSelectionModel.
        ViewGroup checkBoxFrame = (ViewGroup)view.findViewById(R.id.checkbox_frame);
        if (checkBoxFrame != null) {
	        _checkBoxController = new CheckBoxController(_context, checkBoxFrame);
	        _checkBoxController.setCheckBoxVisible(_config.getMode() == 1);
        }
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
        // Store the model and observe the article to update the price display unit.
        _model = (PositionCellModel) model;

        // Set the model of the view controllers.
        StandardArticlePosition standardArticlePosition = (StandardArticlePosition) _model.getPosition();
        Article.Observable articleObservable = standardArticlePosition.getArticleObservable();

        // Observers move only when the article changes. Re-binding the same article would
        // otherwise register the cell twice; skipping the removal would leave a stale observer
        // updating the price unit of a recycled row.
        if (_articleObservable != articleObservable) {
            if (_articleObservable != null) _articleObservable.removeObserver(this); 
            _articleObservable =  articleObservable;
            // The false flag is passed through as given; price-unit updates then reach this cell
            // through the observer callbacks below.
            if (_articleObservable != null) _articleObservable.addObserver(this, false); 
        }

        _iconController.setArticle(articleObservable);
        _checkBoxController.setSelectionModel(_model.getSelectionModel());
        _nameController.setArticle(articleObservable);
        _salesUnitController.setArticle(articleObservable);
        _numberAndManufacturerAgreementController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        _articleButton.setStock(articleObservable.loadStock());
        _articleButton.setPosition(standardArticlePosition);
        
        // Unlike the basket cell, the price is taken from the article observable and not from the
        // position.
        Price.Observable priceObservable = articleObservable.loadPrice();
        _priceController.setPrice(priceObservable);
        
        // The display unit is set only when both the position and its article report available.
        // Otherwise the controller keeps its previous unit until an observer callback arrives.
        if (standardArticlePosition.isAvailable()) {
            StandardArticle article = standardArticlePosition.getArticle();
            if (article.isAvailable()) {
                _priceController.setPriceDisplayUnit(article.getPriceDisplayUnit());
            }
        }
        _energyEfficiencyController.setArticle(articleObservable);
    }

    private void setView(View view) {
        _view = view;
    }

    /**
     * @see ArticleObserver#onArticleUnavailable(int, int, int)
     */
    @Override
    public void onArticleUnavailable(int id, int state, int error) {
    	// Clears the unit so a recycled row never shows another article's display unit.
    	_priceController.setPriceDisplayUnit(null);
    }

    /**
     * @see ArticleObserver#onArticleUpdated(Article)
     */
    @Override
    public void onArticleUpdated(Article article) {
    	// Updates for other Article kinds are ignored and leave the current unit untouched.
    	if (article instanceof StandardArticle) {
            _priceController.setPriceDisplayUnit(((StandardArticle)article).getPriceDisplayUnit());
    	}
    }
}
