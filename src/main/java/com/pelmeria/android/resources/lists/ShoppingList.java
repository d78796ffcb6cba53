/*
 * Holds a shopping list: a name, an optional date, a read-only flag, extra fields and an array of
 * positions. Callers fill it through the constructor or setters and read it back through getters,
 * and toString renders everything for logging.
 */
package com.pelmeria.android.resources.lists;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.position.PositionWithId;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.util.LogUtil;

/**
 *
 * Represents a shopping list resource containing several {@link PositionWithId} entries.
 * 
 */
public class ShoppingList {
	public ShoppingList() {

	}

	/**
	 * This constructor is the only way in this class to set the extra fields, since they have no
	 * setter.
	 */
	public ShoppingList(ShoppingListFields fields) {
		this._fields = fields;
	}

	@SerializableField(optional = true, position = 2, type = 22)
	private DateTime _date;

	@SerializableField(lengthType = 2, position = 0, type = 23)
	protected PositionWithId[] _positionsWithIds;

	@SerializableField(position = 1, type = 13)
	private String _name;

	@SerializableField(position = 3, type = 0)
	private boolean _readOnly;

	@SerializableField(position = 4, type = 22)
	private ShoppingListFields _fields;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ShoppingList: ");
		builder.append("name=").append(_name);
		builder.append(", date=").append(_date);
		builder.append(", readOnly=").append(_readOnly).append("\n");
		builder.append(", fields=").append(_fields);
		// Positions are joined with newlines and appended straight after the fields text, with no
		// separator in between.
		builder.append(LogUtil.toString(_positionsWithIds, "\n"));
		return builder.toString();
	}

	public DateTime getDate() {
		return _date;
	}

	public ShoppingListFields getFields() {
		return _fields;
	}

	public String getName() {
		return _name;
	}

	/**
	 * Returns the stored array itself, so changes to its elements are visible through this list.
	 */
	public PositionWithId[] getPositions() {
		return _positionsWithIds;
	}

	public boolean isReadOnly() {
		return _readOnly;
	}

	public void setDate(DateTime date) {
		_date = date;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setPositions(PositionWithId[] positionWithIds) {
		_positionsWithIds = positionWithIds;
	}

	public void setReadOnly(boolean readOnly) {
		_readOnly = readOnly;
	}

}
