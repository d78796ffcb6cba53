package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.html.Tag;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Bean that represents a cell with a pair of key and value.
 * 
 * 
 */
public class KeyValueCell extends Cell {
	private static final long serialVersionUID = 1L;


	/**
	 * Not optional, so a key is expected to be present after deserialization.
	 */
	@SerializableField(position = 0, type = 13)
	private String _key;

	/**
	 * Optional, so the value may be null; getValueAsString turns that into an empty string.
	 */
	@SerializableField(optional = true, lengthType = 0, position = 1, type = 23)
	private Tag[] _inlines;

	/**
	 * Boxed Integer so that an absent optional icon can be represented as null.
	 */
	@SerializableField(position = 2, type = 6, optional = true)
	private Integer _iconId;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return KEY_VALUE_CELL;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();

		result = HashCodeUtil.hash(result, _key);
		// Hashed element by element; a null array is passed on to HashCodeUtil as it is.
		result = HashCodeUtil.hash(result, (Object[]) _inlines);
		result = HashCodeUtil.hash(result, _iconId);

		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("KeyValueCell: ");

		// The output starts with ", " because the separator is written before the key.
		sb.append(", key=").append(_key);
		sb.append(", value=").append(getValueAsString());
		sb.append(", iconId=").append(_iconId);
		sb.append(", action=").append(_action);

		return sb.toString();
	}


	/**
	 * Returns the icon id.
	 * 
	 * @return key icon id
	 */
	public Integer getIconId() {
		return _iconId;
	}


	/**
	 * Returns the key.
	 * 
	 * @return see above
	 */
	public String getKey() {
		return _key;
	}


	/**
	 * Returns the inline tags
	 * 
	 * @return see above
	 */
	public Tag[] getValue() {
		return _inlines;
	}


	/**
	 * Returns the value as a string
	 * 
	 * @return never <code>null</code>
	 */
	public String getValueAsString() {
		// Concatenates each tag's toString with no separator; a null or empty array gives "".
		final StringBuilder sb = new StringBuilder();

		if (_inlines != null) {
			for (Tag inline : _inlines) {
				sb.append(inline);
			}
		}

		return sb.toString();
	}

}
