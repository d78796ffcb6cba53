package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * 
 * Bean that represents a text page.
 * 
 * 
 */
public class TextPage extends Page {
	private static final long serialVersionUID = 1L;


	/**
	 * Required text with length type 2, written after the id and title from Page.
	 */
	@SerializableField(lengthType = 2, position = 0, type = 13)
	private String _text;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return TEXT_PAGE;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();

		result = HashCodeUtil.hash(result, _text);

		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// The text is labelled as "description" in this output.
		return "TextPage:  id=" + _id + ", title=" + _title + ", description=" + _text;
	}


	/**
	 * Returns the text of this page.
	 * 
	 * @return the description
	 */
	public String getText() {
		return _text;
	}
}
