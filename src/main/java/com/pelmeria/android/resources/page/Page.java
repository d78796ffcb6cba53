package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * 
 * Bean representing a page.
 * 
 * 
 */
@PolymorphicObject(classes = { CellPage.class, HtmlPage.class, TextPage.class })
public abstract class Page implements Polymorphic {
	private static final long serialVersionUID = 1L;

	/**
	 * Page is laid out as a cell page.
	 */
	public final static int CELL_PAGE = 0;

	/**
	 * Page is laid out as a HTML page.
	 */
	public final static int HTML_PAGE = 1;

	/**
	 * Page is laid out as a text page.
	 */
	public final static int TEXT_PAGE = 2;


	/**
	 * Page is displayed in default view
	 */
	public final static byte STYLE_DEFAULT = 0;

	/**
	 * Page is displayed in expanded view / ("more information view")
	 */
	public final static byte STYLE_EXPANDED = 1;

	/**
	 * Page is displayed as a preview tooltip / small popup.
	 */
	public final static byte STYLE_PREVIEW = 2;


	// Optional, so id and title may both be null; subclass fields are serialized after these two.
	@SerializableField(position = 0, type = 13, optional = true)
	protected String _id;

	@SerializableField(position = 1, type = 13, optional = true)
	protected String _title;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Seed 23 with id, then title; subclasses build on this value, so changing the order
		// changes every page hash.
		int result = 23;

		result = HashCodeUtil.hash(result, _id);
		result = HashCodeUtil.hash(result, _title);

		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// A StringBuffer is used here, unlike the StringBuilder used elsewhere, although the
		// method stays single-threaded.
		final StringBuffer sb = new StringBuffer();

		sb.append("Page: id=" + _id + ", title=" + _title);

		return sb.toString();
	}


	/**
	 * Returns the id of this page.
	 * 
	 * @return the id used internally, can be <code>null</code>
	 */

	public String getId() {
		return _id;
	}


	/**
	 * Returns the title of the page.
	 * 
	 * @return see above
	 */

	public String getTitle() {
		return _title;
	}
}
