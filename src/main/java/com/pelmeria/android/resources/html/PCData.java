/*
 * A text leaf in the tag tree: it holds a string and renders as exactly that string, so the tags
 * around it print it between their own markup.
 */
package com.pelmeria.android.resources.html;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class PCData extends Tag {
	
	private static final long serialVersionUID = 1L;
	
	@SerializableField(position=0, lengthType=2, type=13)
	private String _content;
	
	public PCData() {}
	
	public PCData(String content) {
		super();
		_content = content;
	}
	
	@Override
	public int getType() {
		return Tag.PCDATA_TAG;
	}
	
	@Override
	public int hashCode() {
		int result = 23;
		result = HashCodeUtil.hash(result, _content);
		return result;
	}
	
	@Override
	public String toString() {
		// No escaping is applied. A null content returns null here, which a parent's StringBuilder
		// then appends as the text null.
		return _content;
	}
	
	// public
	
	public String getContent() {
		return _content;
	}
	
}
