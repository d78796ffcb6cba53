/*
 * Builds a list row for a position whose article is unavailable. The constructor wires an
 * UnavailableArticlePositionController to the second text view and, only if the layout has a
 * checkbox frame, a CheckBoxController whose visibility depends on the configuration mode.
 * setCellModel unwraps a PositionCellModel, casts its position to UnavailableArticlePosition and
 * passes it on, then updates the selection when a checkbox exists.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.position.UnavailableArticlePositionController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.ifxshop.R;

public class UnavailableArticlePositionCell implements Cell {

	private View _view;
	private PositionCellModel _model;

	private Context _context;
	private CellConfiguration _config;
	private UnavailableArticlePositionController _unavailableArticlePositionController;
	private CheckBoxController _checkBoxController;
	
	@SuppressLint("InflateParams")
	public UnavailableArticlePositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
		_context = context;
		_config = config;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.list_item_unavailable_article_position, null);

		TextView textView2 = (TextView) view.findViewById(R.id.text2);
		_unavailableArticlePositionController = new UnavailableArticlePositionController(context, textView2);

		ViewGroup checkBoxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
		// The layout may lack a checkbox frame. In that case no controller is created and every
		// selection step below is skipped.
		if (checkBoxFrame != null) {
			_checkBoxController = new CheckBoxController(_context, checkBoxFrame);
			// The checkbox is shown only in mode 1, and the mode is read once at construction.
			_checkBoxController.setCheckBoxVisible(_config.getMode() == 1);
		}

		setView(view);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCellModel(Object model) {
		_model = (PositionCellModel) model;

		// The position must be an UnavailableArticlePosition, or the cast throws. This cell
		// therefore may only receive models of that kind.
		UnavailableArticlePosition position = (UnavailableArticlePosition) _model.getPosition();
		_unavailableArticlePositionController.setPosition(position);

		// Guards the layouts built without a checkbox frame.
		if (_checkBoxController != null) {
			_checkBoxController.setSelectionModel(_model.getSelectionModel());
		}
	}

	private void setView(View view) {
		_view = view;
	}

}
