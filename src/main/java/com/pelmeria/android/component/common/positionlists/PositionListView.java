package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/*
To add list view features, subclass! Views are responsible for role-specific behaviours like navigation and logging. They can be aware
 of Observables, but the Observables shouldn't be aware of the views.

This is a store-agnostic view that can handle positions.
The type of list that will be displayed can be configured with a PositionListType.
*/
public class PositionListView extends ListView {

	private static final boolean LOG_DEBUG = false;
	protected CellFactory _cellFactory;
	protected PositionList _positionList;
	protected NavigationController _navController;
	protected Context _context;
	protected App _app;

	protected PositionAdapter _adapter;
	protected PositionListSelectionModel _selection;
	protected PositionAdapterFactory _positionAdapterFactory;
	protected PositionClickListener _positionClickListener;

	protected TrackCategory _trackCategory;
	protected TrackContext _trackContext;

	protected boolean _editMode;

	public PositionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PositionListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Returns the position list type of this list.
	 *
	 * @return the PositionListType
	 */
	public int getListType() {
		return _cellFactory.getListType();
	}

	/**
	 * This accounts for header views. From ListView.getSelectedItemPosition: Returns the currently selected item.
	 * I suspect it also accounts for header views.
	 *
	 * @param index index of the position
	 * @return the Position | null
	 */
	public Position getPosition(int index) {
		// ListView positions count header rows first, so with two headers index 2 maps to adapter
		// entry 0; an index that falls inside the headers gives a negative adapter index.
		int actualIndex = index - getHeaderViewsCount();
		return _adapter.getPosition(actualIndex);
	}

	public PositionAdapterFactory getPositionAdapterFactory() {
		if (_positionAdapterFactory == null) {
			// Built lazily so a subclass or caller can install its own factory before the first
			// setPositionList; the default reads _selection only when an adapter is built.
			_positionAdapterFactory = new PositionAdapterFactory() {

				@Override
				public PositionAdapter buildPositionAdapter(Context context, PositionList positionList, CellFactory cellFactory) {
					PositionListEntityList positionEntityList = new PositionListEntityList(positionList);
					return new PositionListPositionAdapter(context, positionEntityList, _selection, cellFactory);
				}

			};
		}
		return _positionAdapterFactory;
	}

	public PositionList getPositionList() {
		return _positionList;
	}

	public PositionListSelectionModel getSelectionModel() {
		return _selection;
	}

	/**
	 * Returns the TrackingCategory.
	 *
	 * @return the TrackingCategory
	 */
	public TrackCategory getTrackCategory() {
		return _trackCategory;
	}

	/**
	 * Returns the TrackingContext.
	 *
	 * @return the TrackingContext
	 */
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	/**
	 * Returns if the list is in edit mode.
	 *
	 * @return true if the list is in edit mode
	 */
	public boolean isEditMode() {
		return _editMode;
	}

	/**
	 * Needs a list set through setPositionList first; before that _positionList is null.
	 */
	public boolean isEmpty() {
		return (_positionList.count() == 0);
	}

	public void setCellFactory(CellFactory cellFactory) {
		_cellFactory = cellFactory;
	}

	/**
	 * Sets the list to edit mode.
	 *
	 * @param editMode true if the list should display the edit mode
	 */
	public void setEditMode(boolean editMode) {
		_editMode = editMode;
		if (_cellFactory != null) {
			// Mode 1 is edit, 0 is normal; the same mapping is used in setPositionList.
			_cellFactory.setMode((_editMode) ? 1 : 0);
		}
		if (_adapter != null) {
			// Resetting the adapter forces ListView to rebuild every row, so cells made in the old
			// mode are not reused.
			_adapter.notifyDataSetChanged();
			setAdapter(_adapter);
		}
	}

	/**
	 * Must run after init has set _context, since the long-click listener is created and
	 * initialised with it.
	 */
	public void setNavigationController(NavigationController navController) {
		_navController = navController;

		// install ListView callbacks.
		getPositionClickListener().setNavigationController(navController);
		setOnItemClickListener(getPositionClickListener());

		// The long-click listener comes from the component factory, so the concrete class depends
		// on what is registered for PositionLongClickListener.
		PositionLongClickListener longClickListener = Factory.instance.create(PositionLongClickListener.class, _context);
		longClickListener.init(_context);
		setOnItemLongClickListener(longClickListener);
	}

	public void setPositionAdapterFactory(PositionAdapterFactory positionAdapterFactory) {
		_positionAdapterFactory = positionAdapterFactory;
	}

	public void setPositionClickListener(PositionClickListener clickListener) {
		_positionClickListener = clickListener;
	}

	public void setPositionList(PositionList positionList) {
		// Passing the same instance again keeps the current adapter and selection.
		if (positionList == _positionList) {
			return;
		}

		_positionList = positionList;
		// The selection model is switched before the adapter is built, because the default adapter
		// factory hands _selection to the new adapter.
		_selection.setPositionList(positionList);

		Context context = getContext();
		CellFactory cellFactory = _cellFactory;
		// A cell factory must be set beforehand; with none this call fails.
		cellFactory.setMode((_editMode) ? 1 : 0);
		PositionAdapter adapter = getPositionAdapterFactory().buildPositionAdapter(context, positionList, cellFactory);
		_adapter = adapter;
		setAdapter(adapter);

		// Re-enabled on each new list, so a list that was disabled earlier becomes usable again.
		setEnabled(true);
	}

	public void setTrackInfo(TrackCategory category, TrackContext context) {
		_trackCategory = category;
		_trackContext = context;
		// Only a listener that already exists is updated; one created later gets the current
		// _trackContext in getPositionClickListener.
		if (_positionClickListener != null) {
			_positionClickListener.setTrackContext(context);
		}
	}

	protected App getApp() {
		return _app;
	}

	protected PositionClickListener getPositionClickListener() {
		if (_positionClickListener == null) {
			// Uses the navigation controller and tracking context known at creation time; later
			// changes reach it only through its setters.
			_positionClickListener = new PositionClickListener(_app, _context, _navController, _trackContext);
		}
		return _positionClickListener;
	}

	/**
	 * Called from both constructors, so subclasses that override it must call super to get the
	 * selection model and default tracking info.
	 */
	protected void init(Context context) {
		_app = App.getInstance();
		_context = context;
		_selection = new PositionListSelectionModel();

		_trackContext = DefaultTrackContext.List;
		_trackCategory = DefaultTrackCategory.List;
	}

}
