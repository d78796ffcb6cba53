package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This object holds the current selection of positions and provides a {@link SelectionModel} for every position.
 * <p>
 * It only allows to select selectable positions, i.e. positions that are deletable or not locked; other positions will not be selected.
 *
 */
public class PositionListSelectionModel implements ListObserver {

	/**
	 * Implemented by classes interested in updates to positions selection.
	 */
	public static interface Observer {

		void onSelectionChanged(PositionListSelectionModel selection);
	}

	public PositionListSelectionModel() {
		_selectedPositions = new ArrayList<>();
		_selectedDeletablePositions = new ArrayList<>();
		_selectedExportablePositions = new ArrayList<>();
		_selectionModels = new HashMap<>();
		// Every notification, whatever its code, maps to onSelectionChanged with this model.
		_observable = new Observable<Observer>(new Observable.Notifier<Observer>() {
			@Override
			public void notifyObserver(Observer observer, int what, Object arg) {
				observer.onSelectionChanged(PositionListSelectionModel.this);
			}
		});
	}

	// ******************************************************* ListObserver
	@Override
	public void onListUnavailable(byte[] listId, int state, int error) {
	}

	@Override
	public void onListUpdated(PositionList list) {
		// Recomputes selection first so observers see lists consistent with the new positions.
		updateSelection();
		notifyObservers();
	}

	public void addObserver(Observer observer) {
		_observable.addObserver(observer);
	}

	/**
	 * Returns the handled position list.
	 */
	public PositionList getPositionList() {
		return _positionList;
	}

	/**
	 * Returns the list of all currently selected deletable positions.
	 */
	public List<Position> getSelectedDeletablePositions() {
		// The live internal list is returned; it is cleared and refilled on every update, so
		// callers must copy it to keep it.
		return _selectedDeletablePositions;
	}

	/**
	 * Returns the list of all currently selected exportable positions.
	 */
	public List<Position> getSelectedExportablePositions() {
		return _selectedExportablePositions;
	}

	/**
	 * Returns the list of all currently selected positions.
	 */
	public List<Position> getSelectedPositions() {
		return _selectedPositions;
	}

	/**
	 * Returns the selection model of the given position, creating it on first access.
	 */
	public SelectionModel<Position> getSelectionModel(Position position) {
		Ident positionId = position.getId();
		// Models are cached by Ident and never removed, so ones for deleted positions stay in the
		// map.
		SelectionModel<Position> model = _selectionModels.get(positionId);
		if (model == null) {
			model = new SelectionModelImpl<>(position, ChoiceMode.SINGLE);
			_selectionModels.put(positionId, model);
		}
		return model;
	}
	
	/**
	 * 
	 * Returns whether the position is selectable or not. A position is not selectable if it is neither deletable nor exportable, because in that
	 * case it is not needed here, either.
	 * 
	 * @param position The position to check
	 * @return True if it is selectable, false if not
	 */
	public boolean isSelectable(Position position) {
		// Selectable means deletable or unlocked, matching the adapter's isEnabled rule.
		return position.isDeletable() || !position.isLocked();
	}

	public void removeObserver(Observer observer) {
		_observable.removeObserver(observer);
	}

	/**
	 * Sets all selectable positions to the given selection state.
	 *
	 * @param selected
	 */
	public void setAllSelected(boolean selected) {
		if (_positionList != null) {
			List<Position> positions = _positionList.getPositions();
			for (Position position : positions) {
				SelectionModel<Position> selectionModel = getSelectionModel(position);
				// Non-selectable positions are always forced to unselected, even when selecting
				// all.
				selectionModel.setSelected(selected && isSelectable(position));
			}
			updateSelection();
			notifyObservers();
		}
	}

	public void setPositionList(PositionList positionList) {
		if (_positionList != null) {
			_positionList.removeObserver(this);
		}

		_positionList = positionList;
		// The true argument fires onListUpdated right away, so the selection lists are rebuilt for
		// the new list.
		_positionList.addObserver(this, true);
	}
	

	/**
	 * Sets the selection state of the position at the given index to the given state.
	 * <p>
	 * The state is only set if the position is selectable.
	 *
	 * @param pos
	 * @param selected
	 */
	public void setSelection(int pos, boolean selected) {
		if (_positionList != null) {
			// An out-of-range index changes nothing but still recomputes and notifies.
			if (pos >= 0 && pos < _positionList.count()) {
				Position position = _positionList.getPositions().get(pos);
				SelectionModel<Position> selectionModel = getSelectionModel(position);
				selectionModel.setSelected(selected && isSelectable(position));
			}
			
			updateSelection();
			notifyObservers();
		}
	}

	/**
	 * Sets the selection state of the position with the given id to the given state.
	 * <p>
	 * The state is only set if the position is selectable.
	 *
	 * @param positionId
	 * @param selected
	 */
	public void setSelection(Ident positionId, boolean selected) {
		if (_positionList != null) {
			Position position = _positionList.getPosition(positionId);
			if (position != null) {
				SelectionModel<Position> selectionModel = getSelectionModel(position);
				selectionModel.setSelected(selected && isSelectable(position));
			}
			updateSelection();
			notifyObservers();
		}
	}

	/**
	 * Toggles the selection state of the position with the given id.
	 * <p>
	 * The position is only selected if it is selectable.
	 *
	 * @param positionId
	 */
	public void toggleSelection(Ident positionId) {
		if (_positionList != null) {
			Position position = _positionList.getPosition(positionId);
			if (position != null) {
				SelectionModel<Position> selectionModel = getSelectionModel(position);
				// Toggling a non-selectable position always leaves it unselected.
				selectionModel.setSelected((!selectionModel.isSelected()) && isSelectable(position)); // Revert current state
			}
			updateSelection();
			notifyObservers();
		}
	}

	// ******************************************************* Private
	private PositionList _positionList;
	private List<Position> _selectedPositions;
	private List<Position> _selectedDeletablePositions;
	private List<Position> _selectedExportablePositions;
	private Map<Ident, SelectionModel<Position>> _selectionModels;

	private Observable<Observer> _observable;

	private void notifyObservers() {
		// The code 0 is ignored by the notifier.
		_observable.notifyObservers(0);
	}

	/**
	 * Updates the position selection lists.
	 */
	private void updateSelection() {

		// Reset selection
		_selectedPositions.clear();
		_selectedDeletablePositions.clear();
		_selectedExportablePositions.clear();

		// Update selection
		if (_positionList != null) {
			List<Position> positions = _positionList.getPositions();
			for (Position position : positions) {
				SelectionModel<Position> selectionModel = getSelectionModel(position);
				if (selectionModel.isSelected()) {
					// A selected position that has since become non-selectable is unselected here,
					// keeping the rule after list changes.
					if (isSelectable(position)) {
						_selectedPositions.add(position);
						
						if (position.isDeletable()) {
							_selectedDeletablePositions.add(position);
						}
						// Unlocked positions count as exportable; a locked but deletable one can
						// be deleted but not exported.
						if (!position.isLocked()) {
							_selectedExportablePositions.add(position);
						}
					}
					else {
						selectionModel.setSelected(false);
					}
				}
			}
		}
	}
}
