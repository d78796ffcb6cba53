/*
 * Shows one list position as an article row with icon, name, number, price display unit, price,
 * button and an optional selection checkbox, and rebinds those controllers whenever a new
 * PositionCellModel arrives. The CellConfiguration passed to the constructor fixes two behaviours
 * for the cell's lifetime. Mode 1 picks an edit button with an edit strategy and shows the
 * checkbox. List type 16 hides the unit price row, skips price loading and never registers the
 * cell as an article observer. While observing, the cell passes each updated article's price
 * display unit to the price controller.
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
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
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
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.tableviewcells.article.PriceDisplayUnitController;
import com.pelmeria.wholesale.component.catalog.tableviewcells.article.WHArticleNumberController;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.SimplePriceController;

public class WHListPositionCell implements Cell, ArticleObserver{
	private PositionCellModel _model;
	private CellConfiguration _config;

	private View _view;
	private SimplePriceController _priceController;
	private ArticleIconController _iconController;
	private ArticleNameController _nameController;
	private PriceDisplayUnitController _priceDisplayUnitController;
	private ArticleButton _articleButton;
	private final WHArticleNumberController _articleNumberController;
	private CheckBoxController _checkBoxController;

	/**
	 * Inflates the shared article row layout without a parent and wires each view to its
	 * controller. The config is kept because isOrderList reads it again on every model change.
	 */
	@SuppressLint("InflateParams")
	public WHListPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
		_config = config;
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.list_item_article, null);

		ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
		ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
		TextView priceTextView = (TextView) view.findViewById(R.id.price);
		TextView oldPriceTextView = (TextView) view.findViewById(R.id.old_price);
		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		TextView numberTextView = (TextView) view.findViewById(R.id.number);
		TextView priceDisplayUnitView = (TextView) view.findViewById(R.id.price_display_unit);

		_iconController = new ArticleIconController(context, iconFrame);
		_nameController = new ArticleNameController(context, nameTextView);
		_articleNumberController = new WHArticleNumberController(numberTextView);

		_priceDisplayUnitController = Factory.instance.create(PriceDisplayUnitController.class, context);
		_priceDisplayUnitController.setTextView(priceDisplayUnitView);

		// mode 1: positions are edited instead of added to the basket
		boolean isCartPositionList = config.getMode() == 1;

		// The button and the click strategy are chosen together, so the tracking category and
		// context from the config apply to whichever strategy the mode selects.
		ArticleButtonClickStrategy clickStrategy;
		if(isCartPositionList) {	
			_articleButton = new ListPositionEditButton(context, buttonFrame);
			clickStrategy = new EditPositionStrategy();
		} else {
			_articleButton = new ListPositionButton(context, buttonFrame);
			clickStrategy = new AddToBasketDialogStrategy();
		}
		clickStrategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
		_articleButton.setClickStrategy(clickStrategy);

		_priceController = Factory.instance.create(SimplePriceController.class, context);
		_priceController.setPriceView(priceTextView);
		_priceController.setOldPriceView(oldPriceTextView);
		
		ViewGroup checkbox = (ViewGroup) view.findViewById(R.id.checkbox_frame);
		// The checkbox frame is looked up separately and may be absent from the layout; in that
		// case no checkbox controller is created.
		if(checkbox != null) {
			_checkBoxController = new CheckBoxController(context, checkbox);
			_checkBoxController.setCheckBoxVisible(config.getMode() == 1);
		}
		
		// In an order list the unit price row is hidden, which matches setCellModel never loading
		// a price there.
		if (isOrderList()) {
			View priceRow = view.findViewById(R.id.unit_price_row);
			if (priceRow != null) {
				priceRow.setVisibility(View.GONE);
			}
		}

		setView(view);
	}

	private void setView(View view) {
		_view = view;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCellModel(Object model) {
		// The same reference means there is nothing to rebind. Otherwise the observer is detached
		// from the previous position's article before _model is overwritten, because that article
		// is only reachable through the old model. The removal uses the same order-list check as
		// the addObserver below, so it only undoes a registration that was actually made.
		if (_model != model) {
			if (!isOrderList() && _model != null) {
				((StandardArticlePosition) _model.getPosition()).getArticleObservable().removeObserver(WHListPositionCell.this);
			}
			_model = (PositionCellModel) model;

			// The position must be a StandardArticlePosition or the cast throws; its article
			// observable then feeds every controller below.
			StandardArticlePosition position = (StandardArticlePosition) _model.getPosition();
			// Article
			Article.Observable observable = position.getArticleObservable();

			if (!isOrderList()) {
				observable.addObserver(this, true);
			}

			_iconController.setArticle(observable);

			//CheckBox
			_checkBoxController.setSelectionModel(_model.getSelectionModel());

			_nameController.setArticle(observable);
			_articleNumberController.setArticle(observable);
			_priceDisplayUnitController.setArticle(observable);

			_articleButton.setArticle(observable);
			_articleButton.setStock(observable.loadStock());
			_articleButton.setPosition(position);

			// Outside order lists the price is loaded again on every rebind. In an order list the
			// price controller is not touched here, and its row stays hidden.
			if (!isOrderList()) {
				Price.Observable price = observable.loadPrice();
				_priceController.setPrice(price);
			}
		}
	}

	// list type 16 is the order list
	private boolean isOrderList() {
		return _config.getListType() == 16;
	}

	@Override
	public void onArticleUpdated(Article article) {
		// Only a StandardArticle carries a price display unit; other article types leave the
		// current unit unchanged.
		if (article instanceof StandardArticle){
			_priceController.setPriceDisplayUnit(((StandardArticle) article).getPriceDisplayUnit());
		}
	}

	@Override
	public void onArticleUnavailable(int id, int state, int error) {
		// An unavailable article clears the unit by passing null, whatever id, state or error is
		// reported.
		_priceController.setPriceDisplayUnit(null);
	}

}
