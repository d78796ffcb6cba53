/*
 * Represents a page whose content is an array of cell groups, reporting CELL_PAGE as its type. Its
 * hashCode and toString start from the id and title fields that Page holds, then add the groups.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * 
 * Bean that represents a page containing cells.
 * 
 * 
 */
public class CellPage extends Page {
	private static final long serialVersionUID = 1L;


	@SerializableField(lengthType = 0, position = 0, type = 23)
	private CellGroup[] _cellGroups;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return CELL_PAGE;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();

		// Folds the cell groups into Page's hash of id and title; the cast passes the groups as an
		// Object[].
		result = HashCodeUtil.hash(result, (Object[]) _cellGroups);

		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("CellPage: id=").append(_id);
		sb.append(", title=").append(_title);

		// A null group array is allowed here: the count and per-group lines are left out, so the
		// text ends after the title.
		if (_cellGroups != null) {
			sb.append(", cellGroups count=" + _cellGroups.length + ":\n");
			for (int i = 0; i < _cellGroups.length; i++) {
				sb.append("  CellGroup [" + i + "]: " + _cellGroups[i] + "\n");
			}
		}

		return sb.toString();
	}


	/**
	 * Returns the cell groups.
	 * 
	 * @return see above
	 */
	public CellGroup[] getCellGroups() {
		return _cellGroups;
	}

}
