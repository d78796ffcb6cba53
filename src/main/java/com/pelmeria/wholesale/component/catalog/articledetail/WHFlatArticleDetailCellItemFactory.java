/*
 * Turns page cells into list items for a flat article-detail layout. createCellItem maps a single
 * cell to a typed item by its type code. createCellItems flattens cell groups: each text cell
 * becomes a section header plus a text row, and each key/value cell becomes only a header from its
 * key. A cell whose action opens a page gets that page inlined right after it. Inlined cell pages
 * are expanded through the inherited createCellItems instead of this method's flattening, and any
 * other page is embedded as a single full-width PageView row.
 */
package com.pelmeria.wholesale.component.catalog.articledetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.common.pages.ActionListItem;
import com.pelmeria.android.component.common.pages.CellItemFactory;
import com.pelmeria.android.component.common.pages.HtmlCellItem;
import com.pelmeria.android.component.common.pages.ImageCellItem;
import com.pelmeria.android.component.common.pages.KeyValueCellItem;
import com.pelmeria.android.component.common.pages.PageView;
import com.pelmeria.android.component.common.pages.TextCellItem;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.PageAction;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.page.CellPage;
import com.pelmeria.android.resources.page.HtmlCell;
import com.pelmeria.android.resources.page.ImageCell;
import com.pelmeria.android.resources.page.KeyValueCell;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.resources.page.TextCell;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;

public class WHFlatArticleDetailCellItemFactory extends CellItemFactory {

	/**
	 * The navigation and view controllers are kept here for createPageItem, which needs both to
	 * build an embedded PageView.
	 */
	private NavigationController _navigationController;
	private ViewController _viewController;

	/**
	 * Constructs a cell item factory with the given parameters.
	 * 
	 * @param context
	 * @param navController
	 * @param viewController
	 * @param trackContext
	 */
	public WHFlatArticleDetailCellItemFactory(Context context,
			NavigationController navController,
			ViewController viewController,
			TrackContext trackContext) {
		
		super(context, viewController, trackContext);
		_navigationController = navController;
		_viewController = viewController;
	}

	@Override
	public ListItem createCellItem(Cell cell) {
		ActionListItem cellItem = null;
		// The type codes must match the cell classes used in the casts; a mismatched pairing
		// throws ClassCastException.
		switch (cell.getType()) {
		case Cell.HTML_CELL:
			cellItem = new HtmlCellItem(_context, _eventHandler, (HtmlCell)cell);
			break;

		case Cell.IMAGE_CELL:
			cellItem = new ImageCellItem(_context, _eventHandler, (ImageCell)cell);
			break;

		case Cell.KEY_VALUE_CELL:
			cellItem = new KeyValueCellItem(_context, _eventHandler, (KeyValueCell)cell, R.layout.list_item_cell_groups_key_value_cell);
			break;

		case Cell.TEXT_CELL:
			cellItem = new TextCellItem(_context, _eventHandler, (TextCell)cell);
			break;

		default:
			IfxAssert.fail("Unsupported cell type " + cell.getType());
			break;
		}
		
		// Each created item gets the factory's track context before it is returned.
		cellItem.setTrackContext(_trackContext);
		return cellItem;
	}

	@Override
	public ArrayList<ListItem> createCellItems(CellGroup[] cellGroups) {
		ArrayList<ListItem> cellItems = new ArrayList<ListItem>();
		
		for (CellGroup cellGroup : cellGroups) {
			for (Cell cell : cellGroup.getCells()) {
				Action action = null;
				PageAction pageAction = null;
				
				Action givenAction = cell.getAction();
				// A PageAction is split off and not attached to the header; its page is shown
				// inline below instead. Any other action goes on the header item.
				if (givenAction != null && givenAction instanceof PageAction) {
					pageAction = (PageAction)givenAction;
				} else {
					action = givenAction;
				}
				
				// The header is added before the body so the title sits above its text; the body
				// row gets no action.
				if (cell instanceof TextCell) {
					TextCell textCell = (TextCell)cell;
					cellItems.add(createSectionItem(textCell.getTitle(), action));
					cellItems.add(createTextItem(textCell.getText(), null));					
				}
				else if (cell instanceof KeyValueCell) {
					KeyValueCell kvCell = (KeyValueCell)cell;
					cellItems.add(createSectionItem(kvCell.getKey(), action));					
				}
				else {
					throw new IllegalStateException("unsupported cell type: " + cell);
				}
				
				if (pageAction != null) {
					final Page page = pageAction.getPage();
					// Example: a key/value cell with a PageAction to a CellPage yields the key
					// header followed by every item of that page's groups. With any other page it
					// yields the header followed by one PageView row.
					if (page != null && page instanceof CellPage) {
						CellPage cellPage = (CellPage)page;
						cellItems.addAll(super.createCellItems(cellPage.getCellGroups()));
					}
					else {
						cellItems.add(createPageItem(page));
					}
				}
				
			}
		}
		
		return cellItems;
	}

	private ListItem createPageItem(Page page) {
		PageView pageView = new PageView(_context,
				_navigationController,
				_viewController,
				page,
				_trackContext);
		
		// Let the view fill the width of the list.
		pageView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		
		return new ListItem(_context, pageView);
	}
	
	/**
	 * Builds a header row from the section layout; the action belongs to the list item, not to the
	 * view.
	 */
	private ListItem createSectionItem(String title, Action action) {
		LayoutInflater inflater = LayoutInflater.from(_context);
		View view = inflater.inflate(R.layout.list_item_cell_group_section, null);
		TextView textView = (TextView)view.findViewById(R.id.text);
		textView.setText(title);
		ActionListItem item = new ActionListItem(_context, _eventHandler, action);
		item.setView(view);
		return item;		
	}
	
	/**
	 * Same as createSectionItem but with the wholesale text-cell layout; createCellItems always
	 * passes a null action.
	 */
	private ListItem createTextItem(String text, Action action) {
		LayoutInflater inflater = LayoutInflater.from(_context);
		View view = inflater.inflate(R.layout.wh_list_item_article_detail_text_cell, null);
		TextView textView = (TextView)view.findViewById(R.id.text);
		textView.setText(text);
		ActionListItem item = new ActionListItem(_context, _eventHandler, action);
		item.setView(view);
		return item;		
	}
	
}
