package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.entitylist.MutableEntityList;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;

import java.util.Collections;

/**
 * Entity list implementation wrapping a position list and maintaining its
 * positions as entities.
 */
public class PositionListEntityList extends MutableEntityList<Position> implements ListObserver {

	public PositionListEntityList(PositionList positionList) {
		_positionList = positionList;
		// The true argument triggers an immediate update so the entities are filled at
		// construction.
		_positionList.addObserver(this, true); // Initial event to get lists content
	}

	/*** @see com.pelmeria.android.model.user.lists.ListObserver#onListUnavailable(byte[], int, int) */
	@Override
	public void onListUnavailable(byte[] listId, int state, int error) {
		// An unavailable list is shown as empty rather than keeping stale positions.
		setEntities(Collections.<Position> emptyList());
	}

	/*** @see com.pelmeria.android.model.user.lists.ListObserver#onListUpdated(com.pelmeria.android.model.user.lists.PositionList) */
	@Override
	public void onListUpdated(PositionList list) {
		setEntities(list.getPositions());
	}
	
	// ******************************************************* Private
	private PositionList _positionList;
}
