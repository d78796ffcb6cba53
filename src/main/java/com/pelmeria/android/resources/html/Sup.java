package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * A superscript node: it holds inline child tags, reports SUP_TAG, and renders them inside nested
 * <sup><small> markup.
 */
public class Sup extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	@SerializableField(position=0, lengthType=2, type=23)
	private Tag[] _inlines;
	
	/**
	 * Leaves _inlines null, so toString throws a NullPointerException until the field is set.
	 */
	public Sup() {}
	
	public Sup(Tag[] inlines) {
		super();
		_inlines = inlines;
	}
	
	@Override
	public int getType() {
		return Tag.SUP_TAG;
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
		// The two openers are closed in reverse order so the markup nests, so one PCData("2")
		// gives <sup><small>2</small></sup>.
		sb.append("<sup><small>");
		for (Tag tag : _inlines)
			sb.append(tag);
		sb.append("</small></sup>");
		return sb.toString();
	}
	
	// public
	
	public Tag[] getInlines() {
		return _inlines;
	}
	
}
