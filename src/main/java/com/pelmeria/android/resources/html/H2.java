/*
 * A level-two heading node: it holds inline child tags, reports H2_TAG, and renders the children
 * between <h2> and </h2>.
 */
package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class H2 extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	@SerializableField(position=0, lengthType=2, type=23)
	private Tag[] _inlines;
	
	/**
	 * Leaves _inlines null, so toString throws a NullPointerException until the field is set.
	 */
	public H2() {}
	
	public H2(Tag[] inlines) {
		super();
		_inlines = inlines;
	}
	
	@Override
	public int getType() {
		return Tag.H2_TAG;
	}
	
	@Override
	public int hashCode() {
		int result = 23;
		result = HashCodeUtil.hash(result, _inlines);
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<h2>");
		// Each child adds its own toString, so a single PCData("Hi") gives <h2>Hi</h2>; an empty
		// array gives <h2></h2>.
		for (Tag tag : _inlines)
			sb.append(tag);
		sb.append("</h2>");
		return sb.toString();
	}
	
	// public
	
	public Tag[] getInlines() {
		return _inlines;
	}
	
}
