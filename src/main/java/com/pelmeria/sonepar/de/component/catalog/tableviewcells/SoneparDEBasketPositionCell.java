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
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.BasketPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.SoneparDEArticleNumberAndManufacturerAgreementController;
import com.pelmeria.sonepar.de.component.energyefficiency.EnergyEfficiencyController;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.SimplePriceController;

/**
 * Cell for a basket position: icon, name, number, price with old price, energy efficiency badge
 * and an edit-position button. No class comment in the source; the constructor comment describes
 * it.
 */
public class SoneparDEBasketPositionCell implements Cell {

    private View _view; // reference to the cell's view
    /**
     * The position inside must be a StandardArticlePosition, because setCellModel casts it without
     * checking.
     */
    private PositionCellModel _model; // the model of the cell

    private CellConfiguration _config;

    private Context _context;

    private ArticleIconController _iconController; // reference to the icon controller
    private ArticleNameController _nameController; // reference to the article name controller
    private SoneparDEArticleNumberAndManufacturerAgreementController 
    		_numberAndManufacturerAgreementController; // reference to the article number and logo controller
    private SimplePriceController _priceController; // reference to the position price controller
    
    private CheckBoxController _checkBoxController;
    private ArticleButton _articleButton;

    private EnergyEfficiencyController _energyEfficiencyController;


    /**
     * Creates a new instance of this class using a given context to inflate the layout resource.
     * The configuration provides the tracking information of the article button and the mode,
     * which controls the visibility of the check box.
     * @param context The context to inflate the layout resources.
     * @param eventHandler the event handler (not used by this cell).
     * @param config the cell configuration
     */
    @SuppressLint("InflateParams")
	public SoneparDEBasketPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) { 
        // Inflate the layout resource.
    	_context = context;
    	_config = config;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the list that hosts getView decides the layout params;
        // hence the suppressed lint warning.
        View view = inflater.inflate(R.layout.basket_list_item_article, null);

        // Obtain view references.
        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);

        TextView name = (TextView) view.findViewById(R.id.name);

        TextView buttonPrice = (TextView) view.findViewById(R.id.button_price);
        TextView buttonOldPrice = (TextView) view.findViewById(R.id.button_old_price);
        
        FrameLayout energyEfficiencyBadge = (FrameLayout) view.findViewById(R.id.energy_efficiency_badge);
        // Created before the other controllers but only bound in setCellModel, after the price.
        _energyEfficiencyController = new EnergyEfficiencyController(_context, energyEfficiencyBadge);

        // Create the view controllers.
        _iconController = new ArticleIconController(_context, iconFrame); 
        _nameController = new ArticleNameController(context, name);
        _numberAndManufacturerAgreementController = new SoneparDEArticleNumberAndManufacturerAgreementController(context, view); 

        // Basket rows always open the edit-position strategy, whatever the configured mode.
        _articleButton = new BasketPositionButton(_context, buttonFrame);
        ArticleButtonClickStrategy clickStrategy = new EditPositionStrategy();
        clickStrategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
        _articleButton.setClickStrategy(clickStrategy);

        // Made through the component factory rather than with new, so another registered
        // SimplePriceController may be returned for this context.
        _priceController = Factory.instance.create(SimplePriceController.class, _context);
        _priceController.setPriceView(buttonPrice);
        // Only the basket cell wires the old-price view; the list position cell sets only the
        // price view.
        _priceController.setOldPriceView(buttonOldPrice);
        
        // The check box is only visible in edit mode (mode 1).
        ViewGroup checkBoxFrame = (ViewGroup)view.findViewById(R.id.checkbox_frame);
        // The layout may have no checkbox frame; then _checkBoxController stays null and the
        // unguarded setSelectionModel call in setCellModel throws NullPointerException.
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
        // Store the model.
        _model = (PositionCellModel) model;

        // Set the model of the view controllers.
        StandardArticlePosition standardArticlePosition = (StandardArticlePosition) _model.getPosition();
        Article.Observable articleObservable = standardArticlePosition.getArticleObservable();

        _iconController.setArticle(articleObservable);
        // Not null-checked, so the layout must contain checkbox_frame for this line to run.
        _checkBoxController.setSelectionModel(_model.getSelectionModel());
        _nameController.setArticle(articleObservable);
        _numberAndManufacturerAgreementController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        _articleButton.setStock(articleObservable.loadStock());
        _articleButton.setPosition(standardArticlePosition);
        
        // The price is loaded from the position, not from the article as the list position cell
        // does.
        Price.Observable priceObservable = standardArticlePosition.loadPrice();
        _priceController.setPrice(priceObservable);
        _energyEfficiencyController.setArticle(articleObservable);
    }

    private void setView(View view) {
        _view = view;
    }

}
