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
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.sonepar.de.component.catalog.SoneparDEAddToBasketDialogStrategy;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.SoneparDEArticleNumberAndManufacturerAgreementController;
import com.pelmeria.sonepar.de.component.energyefficiency.EnergyEfficiencyController;
import com.pelmeria.sonepar.de.lib.R;

/**
 * Cell for an order position: icon, name, number, energy badge and an add-to-basket button, with
 * no price controller.
 */
public class SoneparDEOrderPositionCell implements Cell {

    private View _view; // reference to the cell's view
    private PositionCellModel _model; // the model of the cell

    private Context _context;
    private CellConfiguration _config;
    
    private ArticleIconController _iconController; // reference to the icon controller
    private ArticleNameController _nameController; // reference to the article name controller
    /**
     * The name says unit, but the field holds the number-and-manufacturer-agreement controller; it
     * works the same as in the other cells.
     */
    private SoneparDEArticleNumberAndManufacturerAgreementController _numberAndUnitController; // reference to the article number and logo controller
	private ArticleButton _articleButton; // reference to the article button controller

    private CheckBoxController _checkBoxController;
    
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
	public SoneparDEOrderPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        // Inflate the layout resource.
    	_context = context;
    	_config = config;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Same layout as the list position cell; its price and unit views are looked up by nothing
        // here.
        View view = inflater.inflate(R.layout.list_item_article, null);

        // Obtain view references.
        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        TextView name = (TextView) view.findViewById(R.id.name);
        FrameLayout energyEfficiencyBadge = (FrameLayout) view.findViewById(R.id.energy_efficiency_badge);
        _energyEfficiencyController = new EnergyEfficiencyController(_context, energyEfficiencyBadge);

        // Create the view controllers.
        _iconController = new ArticleIconController(_context, iconFrame); 
        _nameController = new ArticleNameController(context, name);
        _numberAndUnitController = new SoneparDEArticleNumberAndManufacturerAgreementController(context, view); 

        // Order rows always use the add-to-basket dialog strategy, even in mode 1, which only
        // controls the checkbox.
        _articleButton = new ListPositionButton(_context, buttonFrame);
        ArticleButtonClickStrategy articleButtonClickStrategy = new SoneparDEAddToBasketDialogStrategy();
        articleButtonClickStrategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
        _articleButton.setClickStrategy(articleButtonClickStrategy);
        
        ViewGroup checkBoxFrame = (ViewGroup)view.findViewById(R.id.checkbox_frame);
        // A missing checkbox frame leaves the controller null, and setCellModel calls it
        // unguarded.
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
        // Needs a StandardArticlePosition; the cast above throws ClassCastException for any other
        // position type.
        Article.Observable articleObservable = standardArticlePosition.getArticleObservable();
        
        _iconController.setArticle(articleObservable);
        _checkBoxController.setSelectionModel(_model.getSelectionModel());
        _nameController.setArticle(articleObservable);
        _numberAndUnitController.setArticle(articleObservable);
        _articleButton.setArticle(articleObservable);
        // The stock is loaded from the article observable on every bind.
        _articleButton.setStock(articleObservable.loadStock());
        _articleButton.setPosition(standardArticlePosition);
        _energyEfficiencyController.setArticle(articleObservable);
    }

    private void setView(View view) {
        _view = view;
    }

}
