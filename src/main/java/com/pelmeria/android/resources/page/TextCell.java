package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Bean that represents a cell with text content.
 * 
 *
 */
public class TextCell extends Cell {
	private static final long serialVersionUID = 1L;


	/**
	 * The title is optional, but the text below is not, which is why getText is documented as
	 * never null.
	 */
	@SerializableField(optional = true, position = 0, type = 13)
	private String _title;

	/**
	 * lengthType 2 gives the text a different length prefix from the other strings, as is also
	 * done for TextPage.
	 */
	@SerializableField(position = 1, type = 13, lengthType = 2)
	private String _text;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return TEXT_CELL;
	}


	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		int result = super.hashCode();

		result = HashCodeUtil.hash(result, _title);
		result = HashCodeUtil.hash(result, _text);

		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("TextCell: ");

		// The output starts with ", " because the separator is written before the title.
		sb.append(", title=").append(_title);
		sb.append(", text=").append(_text);
		sb.append(", action=").append(_action);

		return sb.toString();
	}


	/**
	 * Returns the text of the cell.
	 * 
	 * @return never <code>null</code>
	 */
	public String getText() {
		return _text;
	}


	/**
	 * Returns the title of the cell.
	 * 
	 * @return can be <code>null</code>
	 */
	public String getTitle() {
		return _title;
	}
}
