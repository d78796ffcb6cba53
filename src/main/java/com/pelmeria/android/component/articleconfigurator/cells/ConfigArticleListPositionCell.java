/*
 * Shopping list variant of the basket position cell, which picks the button and the tap behaviour
 * by the configuration mode. Both overrides run inside the superclass constructor, after _config
 * has been assigned, so they can read the mode.
 */
package com.pelmeria.android.component.articleconfigurator.cells;

import android.content.Context;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shopping list row for a config article position. In edit mode (mode 1) its button edits the
 * quantity in the list, otherwise it copies the position into the basket.
 */
public class ConfigArticleListPositionCell extends ConfigArticleBasketPositionCell {

	public ConfigArticleListPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
		super(context, eventHandler, config);
	}

	@Override
	protected ArticleButton createArticleButton(Context context, ViewGroup buttonFrame) {
		// Mode 1 gives ListPositionEditButton. Any other mode, for example 0, gives
		// ListPositionButton.
		return _config.getMode() == 1 ?
				new ListPositionEditButton(context, buttonFrame) : new ListPositionButton(context, buttonFrame);
	}

	@Override
	protected ArticleButtonClickStrategy createClickStrategy() {
		if (_config.getMode() == 1) {
			// In mode 1 a tap edits the position, the same as in the basket cell.
			return new EditPositionStrategy();
		}
		return new ArticleButtonClickStrategy() {
			@Override
			public void onClick(Context context, Article article, Position position) {
				// The dialog factory is created on each tap. The strategy's own _trackCategory and
				// _trackContext are read at that moment, and the superclass constructor calls
				// setTrackInfo on this strategy right after creating it.
				PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
				dialogFactory.showCopyToBasketDialog(context, position, _trackCategory, _trackContext, null);
			}
		};
	}
}
