/*
 * Cell for a basket position that holds a config article. It shows the config article's icon, name
 * and number, a price line, an article button and, when the layout has a checkbox frame, a
 * selection checkbox. The constructor builds everything once. setCellModel unpacks a
 * PositionCellModel and pushes the article, stock, position, price and selection model into the
 * controllers. The two protected factory methods are called from the constructor, and a subclass
 * overrides them to change the button and what a tap does.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.BasketPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.ifxshop.R;

/**
 * Basket row for a config article position: the config article with the position's quantity on
 * its button, which opens the quantity dialog, and the position's total under it. In edit mode
 * (mode 1) a checkbox selects the row.
 */
public class ConfigArticleBasketPositionCell implements Cell {

	/**
	 * Protected so that subclasses can read the mode from their overridden factory methods.
	 */
	protected CellConfiguration _config;
	private View _view;
	private ArticleIconController _iconController;
	private ArticleNameController _nameController;
	private ArticleNumberController _numberController;
	private PriceController _priceController;
	private ArticleButton _articleButton;
	private CheckBoxController _checkBoxController;

	@SuppressLint("InflateParams")
	public ConfigArticleBasketPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
		// This must stay ahead of createArticleButton and createClickStrategy.
		// ConfigArticleListPositionCell reads _config.getMode() inside them while this constructor
		// is still running, so moving the assignment later would leave it null there.
		_config = config;
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);

		_iconController = new ArticleIconController(context, (ViewGroup) view.findViewById(R.id.icon_frame));
		_nameController = new ArticleNameController(context, (TextView) view.findViewById(R.id.name));
		_numberController = new ArticleNumberController(context, (TextView) view.findViewById(R.id.number));
		// The price goes to R.id.button_price, while ConfigArticleCell uses R.id.price in the same
		// layout.
		_priceController = new PriceController(context, (TextView) view.findViewById(R.id.button_price));

		_articleButton = createArticleButton(context, (ViewGroup) view.findViewById(R.id.button_frame));
		ArticleButtonClickStrategy strategy = createClickStrategy();
		// Tracking info is set on whichever strategy the factory method returns, including a
		// subclass's own strategy.
		strategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
		_articleButton.setClickStrategy(strategy);

		ViewGroup checkBoxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
		// The checkbox frame is optional. If the layout lacks it, no controller is made and
		// setCellModel skips the selection model.
		if (checkBoxFrame != null) {
			_checkBoxController = new CheckBoxController(context, checkBoxFrame);
			// Visibility is fixed at construction: mode 1 shows the checkbox and any other mode
			// hides it.
			_checkBoxController.setCheckBoxVisible(config.getMode() == 1);
		}

		_view = view;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCellModel(Object model) {
		PositionCellModel cellModel = (PositionCellModel) model;
		// The cast assumes the position is a ConfigArticlePosition; any other position type throws
		// ClassCastException.
		ConfigArticlePosition position = (ConfigArticlePosition) cellModel.getPosition();
		Article.Observable configArticle = position.getConfigArticle();

		_iconController.setArticle(configArticle);
		_nameController.setArticle(configArticle);
		_numberController.setArticle(configArticle);

		_articleButton.setArticle(configArticle);
		// Stock and price are loaded from the position on every bind and are not kept by the cell.
		_articleButton.setStock(position.loadStock());
		_articleButton.setPosition(position);
		_priceController.setPrice(position.loadPrice());

		if (_checkBoxController != null) {
			_checkBoxController.setSelectionModel(cellModel.getSelectionModel());
		}
	}

	/**
	 * This runs from the superclass constructor, before the subclass's own constructor body and
	 * field initializers.
	 */
	protected ArticleButton createArticleButton(Context context, ViewGroup buttonFrame) {
		return new BasketPositionButton(context, buttonFrame);
	}

	/**
	 * Like createArticleButton, this is called during construction, and its result then gets the
	 * configuration's tracking info.
	 */
	protected ArticleButtonClickStrategy createClickStrategy() {
		return new EditPositionStrategy();
	}
}
