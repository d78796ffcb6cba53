/*
 * Cell that shows the article currently filling a configuration slot. A tap on its
 * EditSlotArticleButton sends an EditConfigArticleSlotEvent for that slot. The constructor fixes
 * the slot, the handler and the button's position. setCellModel then binds the icon, name, number
 * and button to whichever Article.Observable it is given. Nothing in the cell keeps the last
 * model.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.articleconfigurator.articlebutton.EditSlotArticleButton;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

/**
 * Row for the article that fills a slot of a config article position; its button lets the user
 * choose another article for the slot. The cell model is the slot's Article.Observable.
 */
public class ArticleSlotCell implements Cell {

	private View _view;
	private ArticleIconController _iconController;
	private ArticleNameController _nameController;
	private ArticleNumberController _numberController;
	private ArticleButton _articleButton;

	@SuppressLint("InflateParams")
	public ArticleSlotCell(Context context, final EventHandler eventHandler, CellConfiguration config,
			final ConfigArticlePositionSlot slot) {
		// The view is inflated without a parent, which the InflateParams suppression covers. It
		// uses the same list_item_article layout as the other article cells.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);

		_iconController = new ArticleIconController(context, (ViewGroup) view.findViewById(R.id.icon_frame));
		_nameController = new ArticleNameController(context, (TextView) view.findViewById(R.id.name));
		_numberController = new ArticleNumberController(context, (TextView) view.findViewById(R.id.number));

		_articleButton = new EditSlotArticleButton(context, (ViewGroup) view.findViewById(R.id.button_frame));
		_articleButton.setClickStrategy(new ArticleButtonClickStrategy() {
			@Override
			public void onClick(Context context, Article article, Position position) {
				// The article and position handed to the strategy are ignored. The event carries
				// only the slot captured from the constructor.
				eventHandler.handleEvent(new EditConfigArticleSlotEvent(slot));
			}
		});
		// The position is set once, here, and not in setCellModel, so the button keeps the
		// position of the constructor's slot even when the cell is rebound.
		_articleButton.setPosition(slot.getPosition());

		_view = view;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCellModel(Object model) {
		// Unlike ArticleSelectionCell there is no same-model check, so every call rebinds all four
		// controllers, even with the same observable. Any model that is not an Article.Observable
		// throws ClassCastException.
		Article.Observable article = (Article.Observable) model;
		_iconController.setArticle(article);
		_nameController.setArticle(article);
		_numberController.setArticle(article);
		_articleButton.setArticle(article);
	}
}
