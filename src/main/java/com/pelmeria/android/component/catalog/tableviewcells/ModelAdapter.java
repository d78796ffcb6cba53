/*
 * Adapts an array of arbitrary model objects to an Android list. A CellFactory, always wrapped in
 * ContiguousViewTypeCellFactory, decides the view type for each model and creates cells for each
 * type. Each new row view is tagged with its Cell and with its view type, so a recycled view is
 * reused only for a row of the same type. A null model array is treated as empty, and setModels
 * swaps the array and notifies the list.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.common.tableviewcells.ContiguousViewTypeCellFactory;
import com.pelmeria.ifxshop.R;

public class ModelAdapter extends BaseAdapter {

	protected CellFactory _cellFactory;
	protected Context _context;
	protected Object[] _objects;

	/**
	 * Leaves the factory null. Type queries then fall back to a single type 0, but getView needs a
	 * factory set through setCellFactory first.
	 */
	public ModelAdapter(Context context) {
		_context = context;
	}

	public ModelAdapter(Context context, Object[] objects, CellFactory cellFactory) {
		_context = context;
		_objects = objects;
		setCellFactory(cellFactory);
	}

	// BaseAdapter interface
	// --------------------------------------------------

	@Override
	public int getCount() {
		return getModels().length;
	}

	@Override
	public Object getItem(int position) {
		Object[] models = getModels();
		// A position out of range yields null instead of throwing.
		return (position >= 0 && position < models.length) ? models[position] : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id names a slot, not a model, once setModels
		// replaces the array.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = 0;
		if (_cellFactory != null) {
			Object[] models = getModels();
			// Indexes directly, unlike getItem, so position must lie within the current array.
			Object model = models[position];
			viewType = _cellFactory.getItemViewType(model);
		}
		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object model = getItem(position);
		Cell cell;
		View view;

		int viewType = getItemViewType(position);

		// Reuse the recycled view only if it was created for the same view type
		int itemViewType = getItemViewTypeFromTag(convertView);
		// Example: a recycled view tagged with type 0, asked to show a type 1 row, is dropped and
		// a new cell is built. A view without a Cell tag is also rebuilt.
		if (convertView == null || convertView.getTag() == null || itemViewType != viewType) {
			cell = _cellFactory.createCell(viewType);
			view = cell.getView();
			// The plain tag holds the Cell for the reuse branch. The keyed tag holds the type
			// compared above.
			view.setTag(cell);
			view.setTag(R.id.itemViewType, viewType);
		} else {
			view = convertView;
			cell = (Cell) view.getTag();
		}
		// Runs on both paths, so a reused cell is always rebound to the model at this position.
		cell.setCellModel(model);
		return view;
	}

	@Override
	public int getViewTypeCount() {
		int viewTypeCount = 1;
		if (_cellFactory != null) {
			viewTypeCount = _cellFactory.getViewTypeCount();
		}
		return viewTypeCount;
	}

	// --------------------------------------------------

	public CellFactory getCellFactory() {
		return _cellFactory;
	}

	public void setCellFactory(CellFactory cellFactory) {
		// Wraps every factory passed in, so getCellFactory returns the wrapper, not the object
		// given here.
		_cellFactory = new ContiguousViewTypeCellFactory(cellFactory);
	}

	public void setModels(Object[] objects) {
		_objects = objects;
		// Tells the list to query the count and views again for the new array.
		notifyDataSetChanged();
	}

	/////////////////Private methods////////////////////
	/////////////////Private methods////////////////////
	/////////////////Private methods////////////////////

	private int getItemViewTypeFromTag(View convertView) {
		int itemViewType = -1;
		if (convertView != null) {
			Object tag = convertView.getTag(R.id.itemViewType);
			// A missing tag, or one that is not an Integer, yields -1.
			itemViewType = tag instanceof Integer ? (Integer) tag : -1;
		}
		return itemViewType;
	}

	/////////////////Getters and setters////////////////
	/////////////////Getters and setters////////////////
	/////////////////Getters and setters////////////////

	private Object[] getModels() {
		if (_objects == null) {
			// Replaces null with an empty array once, so getCount is 0 and the lookups need no
			// null checks.
			_objects = new Object[0];
		}
		return _objects;
	}

}
