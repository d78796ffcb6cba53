/*
 * Basket position list row built on the general article layout, with its per-unit price row
 * hidden. It shows an icon, name, number, the position's price with an old price, and a button
 * whose clicks use an EditPositionStrategy. setCellModel takes a PositionCellModel and treats its
 * position as a StandardArticlePosition. It passes the article observable to the article
 * controllers, the position to the button, and the position's loaded price to the price
 * controller. A selection checkbox exists only when the layout has a frame for it.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.tableviewcells.article.WHArticleNumberController;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.SimplePriceController;

public class WHBasketPositionCell implements Cell {

    private Context _context;
    private CellConfiguration _config;
    private View _view;
    private PositionCellModel _model;

    // controllers
    private ArticleIconController _iconController;
    private ArticleNameController _nameController;
    private WHArticleNumberController _articleNumberController;
    private ArticleButton _articleButton;

    private SimplePriceController _priceController;

    private CheckBoxController _checkBoxController;

    @SuppressLint("InflateParams")
    public WHBasketPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
        _context = context;
        _config = config;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_article, null);

        ViewGroup iconFrame = (ViewGroup)view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup)view.findViewById(R.id.button_frame);
        TextView priceView = (TextView)view.findViewById(R.id.button_price);
        TextView oldPriceView = (TextView)view.findViewById(R.id.button_old_price);
        TextView nameView = (TextView)view.findViewById(R.id.name);
        TextView numberView = (TextView)view.findViewById(R.id.number);
        // The layout's per-unit price row is not used for positions, so it is hidden once here.
        view.findViewById(R.id.unit_price_row).setVisibility(View.GONE);

        _iconController = new ArticleIconController(_context, iconFrame);

        _nameController = new ArticleNameController(context, nameView);

        _articleNumberController = new WHArticleNumberController(numberView);

        _articleButton = new BasketPositionButton(_context, buttonFrame);
        // Clicks go to an EditPositionStrategy, which is tagged with the configuration's tracking
        // category and context before it is attached.
        ArticleButtonClickStrategy strategy = new EditPositionStrategy();
        strategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
        _articleButton.setClickStrategy(strategy);

        // Created through the component factory with the context, and then given both the current
        // and the old price view.
        _priceController = Factory.instance.create(SimplePriceController.class, _context);
        _priceController.setPriceView(priceView);
        _priceController.setOldPriceView(oldPriceView);


        ViewGroup checkBoxFrame = (ViewGroup)view.findViewById(R.id.checkbox_frame);
        // The checkbox frame may be missing from the layout. Without it, _checkBoxController stays
        // null and setCellModel skips the selection model. When the frame is present, checkbox
        // visibility is fixed here from the configuration's mode and is shown only for mode 1.
        if (checkBoxFrame != null) {
            _checkBoxController = new CheckBoxController(_context, checkBoxFrame);
            _checkBoxController.setCheckBoxVisible(_config.getMode() == 1);
        }

        setView(view);
    }


    @Override
    public View getView() {
        return _view;
    }


    @Override
    public void setCellModel(Object model) {
        // The model must be a PositionCellModel whose position is a StandardArticlePosition, or a
        // cast throws ClassCastException.
        _model = (PositionCellModel)model;

        StandardArticlePosition position = (StandardArticlePosition)_model.getPosition();
        Article.Observable obs = position.getArticleObservable();

        _iconController.setArticle(obs);

        // Selection is bound only when the checkbox frame existed at construction.
        if (_checkBoxController != null) {
            _checkBoxController.setSelectionModel(_model.getSelectionModel());
        }

        _nameController.setArticle(obs);

        _articleNumberController.setArticle(obs);

        _articleButton.setArticle(obs);
        _articleButton.setStock(obs.loadStock());
        // Besides the article and its stock, the button also gets the position itself.
        _articleButton.setPosition(position);

        // The price comes from the position and not from the article observable.
        Price.Observable price = position.loadPrice();
        _priceController.setPrice(price);
    }


    // service methods -------------------------------------------------------------------------


    private void setView(View view) {
        _view = view;
    }


}
