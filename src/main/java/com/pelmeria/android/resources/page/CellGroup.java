package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;

/**
 * 
 * Bean that represents a group of cells.
 * 
 *
 */
public class CellGroup implements Serializable {
	private static final long serialVersionUID = 1L;


	/**
	 * Optional, so the name may be null; toString prints it as "null".
	 */
	@SerializableField(optional = true, position = 0, type = 13)
	private String _name;

	/**
	 * Not optional, so a deserialized group always has an array; toString and getCells rely on
	 * this and would throw or return null otherwise.
	 */
	@SerializableField(lengthType = 0, position = 1, type = 23)
	private Cell[] _cells;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		int result = 23;

		result = HashCodeUtil.hash(result, _name);
		// Cast to Object[] so that the hash is computed over the cell elements rather than over
		// the array as a single object.
		result = HashCodeUtil.hash(result, (Object[]) _cells);

		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("CellGroup: name=").append(_name);
		// Dereferences _cells without a null check, on the rule that it is never null.
		sb.append(", cell count=").append(_cells.length).append("\n");

		for (int i = 0; i < _cells.length; i++) {
			sb.append("    Cell[" + i + "]: ");
			sb.append(_cells[i]);
			sb.append("\n");
		}

		return sb.toString();
	}


	/**
	 * Returns the array of cells.
	 * 
	 * @return never <code>null</code>
	 */
	public Cell[] getCells() {
		return _cells;
	}


	/**
	 * Returns the name of the group.
	 * 
	 * @return see above
	 */
	public String getName() {
		return _name;
	}

}
