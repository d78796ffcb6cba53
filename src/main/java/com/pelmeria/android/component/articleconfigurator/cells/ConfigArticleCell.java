/*
 * Catalog cell for a config article that shows its icon, name, number and price. Its
 * ConfigArticleButton sends an OpenConfigArticleEvent carrying the article and the configuration's
 * track context. The view, the controllers and the click strategy are created once in the
 * constructor. setCellModel binds them again only when it receives a different ConfigArticle
 * object than the one it holds.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.ConfigArticleButton;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

/**
 * Catalog row for one config article: icon, name, number, price and a button that opens the
 * configurator.
 */
public class ConfigArticleCell implements Cell {

	private View _view;
	private ConfigArticle _model;
	private ArticleIconController _iconController;
	private ArticleNameController _nameController;
	private ArticleNumberController _numberController;
	private PriceController _priceController;
	private ArticleButton _articleButton;

	@SuppressLint("InflateParams")
	public ConfigArticleCell(Context context, final EventHandler eventHandler, final CellConfiguration config) {
		// The view is inflated without a parent, which the InflateParams suppression covers. The
		// price uses R.id.price, not the button price field used by the basket cell.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);

		_iconController = new ArticleIconController(context, (ViewGroup) view.findViewById(R.id.icon_frame));
		_nameController = new ArticleNameController(context, (TextView) view.findViewById(R.id.name));
		_numberController = new ArticleNumberController(context, (TextView) view.findViewById(R.id.number));
		_priceController = new PriceController(context, (TextView) view.findViewById(R.id.price));

		_articleButton = new ConfigArticleButton(context, (ViewGroup) view.findViewById(R.id.button_frame));
		_articleButton.setClickStrategy(new ArticleButtonClickStrategy() {
			@Override
			public void onClick(Context context, Article article, Position position) {
				// The cast expects the article passed to the strategy to be a ConfigArticle; any
				// other type throws ClassCastException.
				OpenConfigArticleEvent event = new OpenConfigArticleEvent((ConfigArticle) article);
				// The track context is read from the configuration at tap time, not copied in the
				// constructor.
				event.setTrackContext(config.getTrackContext());
				eventHandler.handleEvent(event);
			}
		});

		_view = view;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCellModel(Object model) {
		// This is a reference check. For example, binding the same ConfigArticle twice skips all
		// the work, including the price load, while a different one rebinds everything.
		if (model != _model) {
			_model = (ConfigArticle) model;
			Article.Observable observable = _model.getObservable();

			_iconController.setArticle(observable);
			_nameController.setArticle(observable);
			_numberController.setArticle(observable);
			_articleButton.setArticle(observable);
			// Only the price is loaded into a value here. The other controllers get the observable
			// itself.
			_priceController.setPrice(observable.loadPrice());
		}
	}
}
