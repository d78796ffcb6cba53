/*
 * Builds a list row for a position that is shown with an error message. The constructor wires an
 * icon controller to the icon frame, a PositionErrorController to the text view and a
 * CheckBoxController to the checkbox frame. setCellModel unwraps a PositionCellModel and pushes
 * its position to the error controller and its selection model to the checkbox.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.PositionErrorController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

public class InvalidPositionCell implements Cell {

	private View _view;
	private PositionCellModel _model;

	private PositionErrorController _positionErrorController;
	private CheckBoxController _checkBoxController;

	@SuppressLint("InflateParams")
	public InvalidPositionCell(Context context, EventHandler eventHandler, CellConfiguration config) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.list_item_invalid_position, null);

		ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
		// Not stored, so setCellModel never gives this icon controller a model.
		new ArticleIconController(context, iconFrame);

		TextView articleNumberView = (TextView) view.findViewById(R.id.text1);
		_positionErrorController = new PositionErrorController(context, articleNumberView);

		ViewGroup checkBoxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
		_checkBoxController = new CheckBoxController(context, checkBoxFrame);
		// The checkbox is visible only when the configuration mode equals 1. The mode is read
		// once, so the cell keeps that visibility for its whole life.
		_checkBoxController.setCheckBoxVisible(config.getMode() == 1);

		setView(view);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCellModel(Object model) {
		// There is no identity check. Every bind casts to PositionCellModel, and a different type
		// throws ClassCastException. The error text and selection model are then applied again.
		_model = (PositionCellModel) model;

		Position position = _model.getPosition();
		_positionErrorController.setPosition(position);
		_checkBoxController.setSelectionModel(_model.getSelectionModel());
	}

	private void setView(View view) {
		_view = view;
	}

}
