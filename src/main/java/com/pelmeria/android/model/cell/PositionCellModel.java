package com.pelmeria.android.model.cell;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;

/**
 * What a position cell shows: the position, and the selection model that its check box works on
 * (null where the list has no selection).
 */
public class PositionCellModel {

	private Position _position;
	private SelectionModel<Position> _selectionModel;

	public PositionCellModel(Position position, SelectionModel<Position> selectionModel) {
		_position = position;
		_selectionModel = selectionModel;
	}

	public Position getPosition() {
		return _position;
	}

	/**
	 * Null where the list has no selection, so callers must check before use.
	 */
	public SelectionModel<Position> getSelectionModel() {
		return _selectionModel;
	}

	@Override
	public String toString() {
		// Leaves out the selection model, so the text depends only on the position.
		return "PositionCellModel{" + "position=" + _position + '}';
	}
}
