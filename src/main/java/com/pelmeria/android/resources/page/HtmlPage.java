package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.html.Tag;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * 
 * Bean that represents a HTML page.
 * 
 *
 */
public class HtmlPage extends Page {
	private static final long serialVersionUID = 1L;


	/**
	 * Not optional here, although the no-argument constructor leaves it null until it is set by
	 * deserialization.
	 */
	@SerializableField(position = 0, type = 22)
	private Tag _tag;


	/**
	 * Standard constructor
	 */
	public HtmlPage() {
	}


	/**
	 * Constructor
	 * 
	 * @param tag html tag
	 */
	public HtmlPage(final Tag tag) {
		_tag = tag;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return HTML_PAGE;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Combines id and title from Page with the tag, in that order.
		int result = super.hashCode();

		result = HashCodeUtil.hash(result, _tag);

		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "HtmlPage: id=" + _id + ", title=" + _title + ", tag=" + _tag;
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
