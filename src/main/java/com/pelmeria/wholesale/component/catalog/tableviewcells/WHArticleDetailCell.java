/*
 * Article detail list row. The constructor inflates its own layout and hands each text view or
 * frame to a controller for one piece of article data, and setCellModel binds all of them to a new
 * article. Clicks on the row's button use an AddToBasketDialogStrategy, tagged with the tracking
 * category and context from the cell configuration. The controllers are created only in the
 * constructor, and setCellModel relies on them already existing.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleBrandController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.article.SupplierArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleDetailButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleDetailIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.tableviewcells.article.SalesUnitController;

public class WHArticleDetailCell implements Cell {

    private Context _context;
    private CellConfiguration _config;
    private View _view;
    private StandardArticle _model;

    // controllers
    private ArticleDetailIconController _iconController;
    private ArticleNumberController _numberController;
    private SalesUnitController _unitController;
    private ArticleBrandController _brandController;
    private SupplierArticleNumberController _supplierArticleNumberController;
    private ArticleButton _articleButton;


    /**
     * The layout is inflated without a parent, which the InflateParams lint check would otherwise
     * flag.
     */
    @SuppressLint("InflateParams")
    public WHArticleDetailCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _context = context;
        _config = config;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_article_detail, null);

        // Each view is looked up once here, and from then on it is driven only by the controller
        // it is given to.
        ViewGroup iconFrame = (ViewGroup)view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup)view.findViewById(R.id.button_frame);
        TextView numberView = (TextView)view.findViewById(R.id.number);
        TextView unitView = (TextView)view.findViewById(R.id.unit);
        TextView brandView = (TextView)view.findViewById(R.id.brand);
        TextView supplierArticleNumberView = (TextView)view.findViewById(R.id.supplier_article_number);

        _iconController = new ArticleDetailIconController(context, iconFrame, eventHandler);

        _numberController = new ArticleNumberController(context, numberView);

        _unitController = new SalesUnitController(context, unitView);

        _brandController = new ArticleBrandController(context, brandView);

        _supplierArticleNumberController = new SupplierArticleNumberController(context, supplierArticleNumberView);

        _articleButton = new ArticleDetailButton(_context, buttonFrame);
        ArticleButtonClickStrategy strategy = new AddToBasketDialogStrategy();
        // Tracking info is set on the strategy before the strategy is attached to the button.
        strategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
        _articleButton.setClickStrategy(strategy);

        setView(view);
    }


    @Override
    public View getView() {
        return _view;
    }


    @Override
    public void setCellModel(Object model) {
        // The model must be a StandardArticle, or the cast throws ClassCastException. All
        // controllers get the same observable, so the row shows one article throughout.
        _model = (StandardArticle)model;
        Article.Observable obs = _model.getObservable();

        _iconController.setArticle(obs);
        _numberController.setArticle(obs);
        _unitController.setArticle(obs);
        _brandController.setArticle(obs);
        _supplierArticleNumberController.setArticle(obs);

        _articleButton.setArticle(obs);
        // Stock is loaded from the observable on each bind and given to the button along with the
        // article.
        _articleButton.setStock(obs.loadStock());
    }


    // service methods -------------------------------------------------------------------------

    private void setView(View view) {
        _view = view;
    }
}
