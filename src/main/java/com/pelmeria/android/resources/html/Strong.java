package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * A bold inline node: it holds inline child tags, reports STRONG_TAG, and renders them between <b>
 * and </b> rather than as a strong element.
 */
public class Strong extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	@SerializableField(position=0, lengthType=2, type=23)
	private Tag[] _inlines;
	
	/**
	 * Leaves _inlines null, so toString throws a NullPointerException until the field is set.
	 */
	public Strong() {}
	
	public Strong(Tag[] inlines) {
		super();
		_inlines = inlines;
	}
	
	@Override
	public int getType() {
		return Tag.STRONG_TAG;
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
		sb.append("<b>");
		// Children render in array order, so PCData("a") and PCData("b") give <b>ab</b>.
		for (Tag tag : _inlines)
			sb.append(tag);
		sb.append("</b>");
		return sb.toString();
	}
	
	// public
	
	public Tag[] getInlines() {
		return _inlines;
	}
	
}
