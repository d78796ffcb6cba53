/*
 * Wraps one standard or unavailable article position as a list item. The view is built lazily on
 * the first getView call. A PositionCellModel pairs the position with its selection model, the
 * CellFactory picks a cell type for that model and creates the cell, and the resulting view is
 * cached. A click on a standard article position sends an OpenArticleEvent by article id to the
 * event handler; other positions ignore clicks.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.ifxshop.R;

public class PositionListItem extends ListItem {

	/**
	 * The view and the cell model stay null until getView first runs, so getPositionCellModel
	 * returns null before then.
	 */
	private View _view;
	private Position _position;
	private PositionCellModel _positionCellModel;
	private SelectionModel<Position> _selectionModel;
	private CellFactory _cellFactory;
	private EventHandler _eventHandler;

	public PositionListItem(Context context, Position position, SelectionModel<Position> selectionModel, CellFactory cellFactory, EventHandler eventHandler) {
		super(context);
		
		setPosition(position);
		_selectionModel = selectionModel;
		_cellFactory = cellFactory;
		_eventHandler = eventHandler;
	}

	/*** @see com.pelmeria.android.common.lists.items.ListItem#getView() */
	@Override
	public View getView() {
		// Built only once: a later setPosition does not rebuild the cached view or cell model.
		if (_view == null) {
			// Create view
			_positionCellModel = new PositionCellModel(_position, _selectionModel);
			int viewType = _cellFactory.getItemViewType(_positionCellModel);
			Cell cell = _cellFactory.createCell(viewType);
			cell.setCellModel(_positionCellModel);
			_view = cell.getView();
			_view.setBackgroundResource(R.color.list_item_background);
		}
		return _view;
	}

	/*** @see com.pelmeria.android.common.lists.items.ListItem#onClick() */
	@Override
	protected void onClick() {
		boolean isStandardArticlePosition = _position instanceof StandardArticlePosition; 
		if (isStandardArticlePosition) {
			// Opens by article id, not by the Article object.
			int articleId = ((StandardArticlePosition) _position).getArticleId();
			OpenArticleEvent event = new OpenArticleEvent(articleId);
			_eventHandler.handleEvent(event);
		}
	}
	
	public Position getPosition() {
		return _position;
	}

	public PositionCellModel getPositionCellModel() {
		return _positionCellModel;
	}

	public void setPosition(Position position) {
		// Any other position type throws, so the constructor fails too. A null position throws
		// NullPointerException while the message is being built.
		boolean isStandardOrUnavailableArticlePosition = position instanceof StandardArticlePosition || position instanceof UnavailableArticlePosition;
		if (!isStandardOrUnavailableArticlePosition) throw new RuntimeException("Unsupported position type: " + position.getClass().getCanonicalName());
		_position = position;
	}
}
