/*
 * A paragraph node: it holds inline child tags, reports P_TAG, and renders them between <p> and
 * </p>.
 */
package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class P extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	@SerializableField(position=0, lengthType=2, type=23)
	private Tag[] _inlines;
	
	/**
	 * Leaves _inlines null, so toString throws a NullPointerException until the field is set.
	 */
	public P() {}
	
	public P(Tag[] inlines) {
		super();
		_inlines = inlines;
	}
	
	@Override
	public int getType() {
		return Tag.P_TAG;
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
		sb.append("<p>");
		// Each child adds its own toString, so PCData("a") and PCData("b") give <p>ab</p>; an
		// empty array gives <p></p>.
		for (Tag inline : _inlines)
			sb.append(inline);
		sb.append("</p>");
		return sb.toString();
	}
	
	// public
	
	public Tag[] getInlines() {
		return _inlines;
	}
	
}
