package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Bean that represents a cell.<br>
 * The type of the cell can be one of:
 * <li>{@link #HTML_CELL}</li>
 * <li>{@link #IMAGE_CELL}</li>
 * <li>{@link #KEY_VALUE_CELL}</li>
 * <li>{@link #ARTICLE_CELL}</li>
 * <li>{@link #TEXT_CELL}</li>
 * 
 *
 */
@PolymorphicObject(classes = { HtmlCell.class, ImageCell.class, KeyValueCell.class, TextCell.class, ArticleCell.class })
public abstract class Cell implements Polymorphic {
	// The type codes below must stay in step with the getType overrides of the classes listed in
	// the PolymorphicObject annotation.
	private static final long serialVersionUID = 1L;

	public final static int HTML_CELL = 0;

	public final static int IMAGE_CELL = 1;

	public final static int KEY_VALUE_CELL = 2;

	public final static int TEXT_CELL = 3;

	public final static int ARTICLE_CELL = 4;


	// Optional, so a cell may carry no action; getAction then returns null.
	@SerializableField(optional = true, position = 0, type = 22)
	protected Action _action;


	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// Starts from the seed 23 and folds in the action; subclasses chain onto this value and
		// then add their own fields.
		int result = 23;
		result = HashCodeUtil.hash(result, _action);
		return result;
	}


	/**
	 * Returns the action of this cell.
	 * 
	 * @return <code>null</code>, if no action is defined
	 */

	public Action getAction() {
		return _action;
	}
}
