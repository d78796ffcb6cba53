/*
 * A list-item node: it holds child tags in _flows, reports LI_TAG, and renders them between <li>
 * and </li>.
 */
package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class Li extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	@SerializableField(position=0, lengthType=2, type=23)
	private Tag[] _flows;
	
	/**
	 * Leaves _flows null, so toString throws a NullPointerException until the field is set.
	 */
	public Li() {}
	
	public Li(Tag[] flows) {
		super();
		_flows = flows;
	}
	
	@Override
	public int getType() {
		return Tag.LI_TAG;
	}
	
	@Override
	public int hashCode() {
		int result = 23;
		result = HashCodeUtil.hash(result, _flows);
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<li>");
		// Children render in array order, so PCData("a") followed by a Br child gives <li>a, then
		// the Br text, then </li>.
		for (Tag tag : _flows)
			sb.append(tag);
		sb.append("</li>");
		return sb.toString();
	}
	
	// public
	
	public Tag[] getBlocks() {
		// Returns _flows itself, not a copy, so changes to the array show in this item.
		return _flows;
	}
	
}
