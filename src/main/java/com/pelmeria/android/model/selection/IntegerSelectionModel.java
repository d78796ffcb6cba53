/*
 * Keeps an integer id and a name next to a selection model whose referred object is that same id
 * boxed as an Integer; toString reports only the id and name.
 */
package com.pelmeria.android.model.selection;

public class IntegerSelectionModel extends SelectionModelImpl<Integer> {

	private int _id;
	private String _name;

	public IntegerSelectionModel(int id, String name, ChoiceMode choiceMode) {
		super(new Integer(id), choiceMode);
		_id = id;
		_name = name;
	}

	@Override
	public String toString() {
		return "SimpleSelectionModel{"
				+ "_id=" + _id
				+ ", _name='" + _name + '\''
				+ '}';
	}

	public int getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}
}
