/*
 * Feeds a position entity list to a model-based adapter as PositionCellModels. It observes the
 * entity list and, on each update, rebuilds one cell model per position. Each cell model is paired
 * with that position's selection model from the shared PositionListSelectionModel, so rows reflect
 * the current selection. getPosition maps an adapter index back to its position, and isEnabled
 * relies on it to disable rows in edit mode.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;

import com.pelmeria.android.component.catalog.tableviewcells.ModelAdapter;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;

public class PositionListPositionAdapter extends ModelAdapter implements PositionAdapter, EntityListObserver<Position> {

	public PositionListPositionAdapter(Context context, EntityList<Position> positionList, PositionListSelectionModel selectionModel, CellFactory cellFactory) {
		super(context);

		setCellFactory(cellFactory);
		_selectionModel = selectionModel;
		_positionEntityList = positionList;
		_positionEntityList.addObserver(this, true);
	}

	/*** @see com.pelmeria.android.component.common.positionlists.PositionAdapter#getPosition(int) */
	@Override
	public Position getPosition(int index) {
		// Items that are not PositionCellModels yield null.
		Position position = null;
		Object item = getItem(index);
		if (item instanceof PositionCellModel) {
			PositionCellModel model = (PositionCellModel) item;
			position = model.getPosition();
		}
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// The cell factory's mode 1 is treated as edit mode. Example: in edit mode a locked
		// position that is not deletable gives false, and so does a row with no position.
		boolean editMode = (getCellFactory().getMode() == 1);
		// In edit mode only deletable or unlocked positions are enabled
		return !editMode || (getPosition(position) != null && (getPosition(position).isDeletable() || !getPosition(position).isLocked()));
	}

	/*** @see com.pelmeria.android.model.entitylist.EntityListObserver#onEntityListUpdated(com.pelmeria.android.model.entitylist.EntityList) */
	@Override
	public void onEntityListUpdated(EntityList<Position> list) {
		List<Position> positions = list.getEntities();
		int count = positions.size();

		List<Object> models = new ArrayList<Object>();
		for (int pos = 0; pos < count; pos++) {
			Position position = positions.get(pos);
			// Selection models are cached by position id, so a position kept across updates keeps
			// its selection state.
			SelectionModel<Position> selectionModel = _selectionModel.getSelectionModel(position);
			PositionCellModel cellModel = new PositionCellModel(position, selectionModel);
			models.add(cellModel);
		}
		// Replaces all previous models in one call, in entity-list order.
		setModels(models.toArray(new Object[models.size()]));
	}

	// ******************************************************* Protected
	protected PositionListSelectionModel _selectionModel;
	protected EntityList<Position> _positionEntityList;

}
