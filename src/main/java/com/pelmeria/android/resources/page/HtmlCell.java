/*
 * Represents a cell whose content is a single HTML Tag, reporting HTML_CELL as its type, with the
 * optional action coming from Cell.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.html.Tag;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * 
 * Bean that represents a cell with HTML content.
 * 
 *
 */
public class HtmlCell extends Cell {
	private static final long serialVersionUID = 1L;

	@SerializableField(position = 0, type = 22)
	private Tag _tag;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return HTML_CELL;
	}


	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// Starts from Cell's hash of the action, so the action and the tag both feed the result.
		int result = super.hashCode();

		result = HashCodeUtil.hash(result, _tag);

		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("HtmlCell: ");

		// The tag is printed under the label "body".
		sb.append("body=").append(_tag);
		sb.append(", action=").append(_action);

		return sb.toString();
	}


	/**
	 * Returns the HTML tag
	 * 
	 * @return see above
	 */
	public Tag getTag() {
		return _tag;
	}
}
