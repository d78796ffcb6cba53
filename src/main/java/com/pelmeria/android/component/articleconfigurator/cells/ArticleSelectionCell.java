/*
 * Cell that shows one article (icon, name and number) while a configuration slot is being filled.
 * A tap on its SelectArticleButton becomes a FillConfigArticleSlotEvent for the slot given at
 * construction. The view, the controllers and the click strategy are built once, in the
 * constructor. setCellModel later points the four controllers at the article's observable. The
 * slot and the handler stay fixed for the life of the cell, while the bound article can change
 * when the cell is reused for another row.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.SelectArticleButton;
import com.pelmeria.android.component.articleconfigurator.event.FillConfigArticleSlotEvent;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

/**
 * Row for an article of an article group; its button puts the article into the slot being
 * filled. The cell model is the Article.
 */
public class ArticleSelectionCell implements Cell {

	private View _view;
	/**
	 * This is the last Article bound. setCellModel compares it by reference to skip binding the
	 * same article again.
	 */
	private Article _model;
	private ArticleIconController _iconController;
	private ArticleNameController _nameController;
	private ArticleNumberController _numberController;
	private ArticleButton _articleButton;

	@SuppressLint("InflateParams")
	public ArticleSelectionCell(Context context, final EventHandler eventHandler, CellConfiguration config,
			final ConfigArticlePositionSlot slot) {
		// The view is inflated without a parent, which the InflateParams suppression covers. The
		// shared list_item_article layout supplies the icon, name, number and button frames that
		// are looked up below.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);

		_iconController = new ArticleIconController(context, (ViewGroup) view.findViewById(R.id.icon_frame));
		_nameController = new ArticleNameController(context, (TextView) view.findViewById(R.id.name));
		_numberController = new ArticleNumberController(context, (TextView) view.findViewById(R.id.number));

		_articleButton = new SelectArticleButton(context, (ViewGroup) view.findViewById(R.id.button_frame));
		// The strategy captures the constructor's handler and slot, so every tap fills that one
		// slot. The article it uses is the one the button passes in.
		_articleButton.setClickStrategy(new ArticleButtonClickStrategy() {
			@Override
			public void onClick(Context context, Article article, Position position) {
				// Only standard articles can fill a slot; one not loaded yet is ignored
				if (article instanceof StandardArticle) {
					eventHandler.handleEvent(new FillConfigArticleSlotEvent((StandardArticle) article, slot));
				}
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
		// For example, a recycled cell moving from article A to article B rebinds all four
		// controllers, while a second call with A does nothing.
		if (model != _model) {
			_model = (Article) model;
			// The observable is fetched once and shared by the icon, name, number and button
			// controllers.
			Article.Observable observable = _model.getObservable();
			_iconController.setArticle(observable);
			_nameController.setArticle(observable);
			_numberController.setArticle(observable);
			_articleButton.setArticle(observable);
		}
	}
}
