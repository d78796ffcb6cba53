/*
 * A body node in a serializable HTML-like tag tree: it holds child tags and renders them in order
 * between <body> and </body>, reporting BODY_TAG as its type.
 */
package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class Body extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	@SerializableField(position=0, lengthType=2, type=23)
	private Tag[] _blocks;
	
	/**
	 * Leaves _blocks null, so toString throws a NullPointerException until the field is set.
	 */
	public Body() {}
	
	public Body(Tag[] blocks) {
		super();
		_blocks = blocks;
	}
	
	@Override
	public int getType() {
		return Tag.BODY_TAG;
	}
	
	@Override
	public int hashCode() {
		int result = 23;
		result = HashCodeUtil.hash(result, _blocks);
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<body>");
		for (Tag tag : _blocks)
			sb.append(tag);
		sb.append("</body>");
		return sb.toString();
	}
	
	// public
	
	public Tag[] getBlocks() {
		// Returns the field itself, not a copy, so callers share the array.
		return _blocks;
	}
	
}
