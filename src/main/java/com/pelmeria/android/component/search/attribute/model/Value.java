/*
 * One selectable option of an attribute: a raw id, a display name, an occurrence count, and its
 * own multiple-choice SelectionModel that holds the selected flag. ValuesAttribute listens to that
 * model to keep its list of selected values.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;

public class Value {
	private int _valueId;
	private String _name;
	private int _occurrences;
	private SelectionModel<Value> _selectionModel;
	
	public Value(int valueId, String name, int occurrences) {
		_valueId = valueId;
		_name = name;
		_occurrences = occurrences;
		
		// Selection state lives only in this model; isSelected and setSelected delegate to it.
		_selectionModel = new SelectionModelImpl<>(this, ChoiceMode.MULTIPLE);
	}

	// - Object
	
	@Override
	public String toString() {
		return "Value [valueId=" + _valueId + ", name=" + _name + ", occurrences=" + _occurrences + ", isSelected="
				+ _selectionModel.isSelected() + "]";
	}
	
	// - getters & setters

	public String getName() {
		return _name;
	}

	public int getOccurrences() {
		return _occurrences;
	}

	public SelectionModel<Value> getSelectionModel() {
		return _selectionModel;
	}

	public int getValueId() {
		return _valueId;
	}

	public boolean isSelected() {
		return _selectionModel.isSelected();
	}

	public void setName(String name) {
		_name = name;
	}

	public void setOccurrences(int occurrences) {
		_occurrences = occurrences;
	}

	public void setSelected(boolean selected, boolean notify) {
		_selectionModel.setSelected(selected, notify);
	}
}
