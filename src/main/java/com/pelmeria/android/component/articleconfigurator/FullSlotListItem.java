/*
 * Shows one filled slot of a configuration position as a list row. The constructor builds an
 * article slot cell for the slot, binds the slot's article as its model and uses the cell's view
 * as the row. Tapping the row sends an event that opens that article. The long-press context menu
 * offers delete only when the position is not read-only. Choosing delete clears the slot looked up
 * on the owning position by the slot's index.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.articleconfigurator.cells.ArticleSlotCell;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

public class FullSlotListItem extends ListItem implements ContextMenuHandler {
	private static final int MENU_ITEM_DELETE = 1;
	private ConfigArticlePositionSlot _slot;
	private EventHandler _eventHandler;
	private static final boolean LOG_DEBUG = false;
	@SuppressLint("InflateParams")
	public FullSlotListItem(final ActivityBase activity, ConfigArticlePositionSlot slot, EventHandler eventHandler)  {
		super(activity);
		
		_slot = slot;
		_eventHandler = eventHandler;
		
		
		CellConfiguration configuration = new CellConfiguration();
		// The cell is created before its model is set, so its view already exists when the slot's
		// article is bound and the view becomes this row.
		Cell slotArticleCell = new ArticleSlotCell(getContext(), eventHandler, configuration, _slot);
		View view = slotArticleCell.getView();
		
		Article.Observable article = _slot.getArticle();
		
		slotArticleCell.setCellModel(article);
		
		setView(view);
	}
	
	@Override
	public boolean onContextMenuItemClicked(MenuItem item) {
		if (item.getId() == MENU_ITEM_DELETE) {
			// delete the article from this slot
			ConfigArticlePosition position = _slot.getPosition();
			ConfigArticleSlot configArticleSlot = _slot.getConfigArticleSlot();
			// The slot to clear is fetched from the owning position by the configuration slot's
			// index; for example, index 2 clears slot 2 of that position.
			int slotIndex = configArticleSlot.getIndex();
			position.getSlot(slotIndex).clear();
		}
		// Returns false whether or not the delete item was chosen.
		return false;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu) {
		ConfigArticlePosition position = _slot.getPosition();
		
		if (! position.isReadOnly() ) {
			menu.add(R.string.delete, MENU_ITEM_DELETE);
		}
	}
	
	@Override
	protected void onClick() {
		Article.Observable article = _slot.getArticle();
		int articleId = article.getArticleId();
		OpenArticleEvent event = new OpenArticleEvent(articleId);
		_eventHandler.handleEvent(event);
	}
}
